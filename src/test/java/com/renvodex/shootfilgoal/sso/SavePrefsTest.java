/*
 * Round-trips an SSOAccount parsed by Gson through SavePrefs, checks that its user id, token and
 * expiry come back equal, and checks that saving null leaves nothing to load.
 */
package com.renvodex.shootfilgoal.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NetTestRunner.class)
public class SavePrefsTest {

  @Test
  public void savedAccountLoadsEqualUntilSavingNullClearsIt() {
    SavePrefs<SSOAccount> prefs = new SavePrefs<>(RuntimeEnvironment.getApplication(), SSOAccount.class);
    // expires_in is given as 3600 here; the check compares whatever expiry the account derives
    // from it, before and after saving.
    SSOAccount account = new Gson().fromJson("{\"access_token\":\"t-1\",\"expires_in\":3600,\"userId\":\"u-1\"}", SSOAccount.class);
    prefs.save(account);
    SSOAccount loaded = prefs.load();
    assertEquals("u-1", loaded.getUserId());
    assertEquals("t-1", loaded.getAccessToken());
    assertEquals(account.getExpiredInTimeMillisecond(), loaded.getExpiredInTimeMillisecond());
    // Saving null clears the stored account, so the next load returns null.
    prefs.save(null);
    assertNull(prefs.load());
  }
}

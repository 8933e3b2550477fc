package com.renvodex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.standin.StandInServer.Recorded;
import com.renvodex.standin.StandInServer.Reply;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SSO server at sso.provider.example (not the real one): email and password sign-in
 * (token), register, forgot password, Facebook sign-in (api/ExternalLogin) and change password, on the
 * accounts of data/sso-accounts.json, read again on every reset.
 */
public final class SsoRoutes {
  private static final String SSO = "https://sso.provider.example/";
  /** As the app's UIUtilities.PASSWORD_MIN_LENGTH: shorter passwords are refused where they are set. */
  private static final int PASSWORD_MIN_LENGTH = 6;
  /** The access tokens issued since the last reset, each with its user's id. */
  static final Map<String, String> tokens = new ConcurrentHashMap<>();
  private static JsonObject data;
  private static volatile boolean dropping;

  private SsoRoutes() {}

  static void install(StandInServer server) {
    tokens.clear();
    dropping = false;
    data = JsonParser.parseString(StandInServer.text("sso-accounts.json")).getAsJsonObject();
    on(server, "token", SsoRoutes::token);
    on(server, "api/register", SsoRoutes::register);
    on(server, "api/forgotpassword", r -> account("userName", r.form().get("username")) != null
        ? Reply.text(200, "") : message(400, "No account has this email."));
    on(server, "api/ExternalLogin", SsoRoutes::externalLogin);
    on(server, "api/changepassword", SsoRoutes::changePassword);
  }

  /** Until the next reset, every SSO request loses its connection without an answer. */
  public static void dropConnections() {
    dropping = true;
  }

  /** True if {@code accessToken} was issued since the last reset to the user with {@code userId}. */
  static boolean isSignedIn(String userId, String accessToken) {
    return userId != null && userId.equals(tokens.get(accessToken));
  }

  private static void on(StandInServer server, String path, StandInServer.Route route) {
    server.on("POST", SSO + path, r -> {
      synchronized (SsoRoutes.class) {
        return dropping ? null : route.answer(r);
      }
    });
  }

  private static Reply token(Recorded request) {
    Map<String, String> form = request.form();
    JsonObject account = account("userName", form.get("username"));
    if (account == null || !account.has("password") || !account.get("password").getAsString().equals(form.get("password"))) {
      return Reply.json(400, "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}");
    }
    return signIn(account);
  }

  private static Reply register(Recorded request) {
    Map<String, String> form = request.form();
    String email = form.getOrDefault("email", "");
    if (email.isEmpty() || account("userName", email) != null) {
      return message(400, "This email already has an account.");
    }
    if (form.getOrDefault("password", "").length() < PASSWORD_MIN_LENGTH) {
      return message(400, "The password is too short.");
    }
    JsonObject account = newAccount(email);
    account.addProperty("password", form.get("password"));
    return Reply.text(200, "");
  }

  /** Signs in the Facebook user whose token the Facebook stand-in issued; its account is made on first use. */
  private static Reply externalLogin(Recorded request) {
    Map<String, String> form = request.form();
    String facebookId = form.get("id");
    if (!FacebookRoutes.isValidToken(form.get("token_username"), facebookId)) {
      return message(400, "The external token is not valid.");
    }
    JsonObject account = account("facebookId", facebookId);
    if (account == null) {
      account = newAccount(form.get("username"));
      account.addProperty("facebookId", facebookId);
      for (String field : new String[] {"firstName", "lastName", "picture"}) {
        account.addProperty(field, form.get(field));
      }
    }
    return signIn(account);
  }

  private static Reply changePassword(Recorded request) {
    String userId = request.bearer() == null ? null : tokens.get(request.bearer());
    if (userId == null) {
      return message(401, "Authorization has been denied for this request.");
    }
    Map<String, String> form = request.form();
    JsonObject account = account("userId", userId);
    if (!account.has("password") || !account.get("password").getAsString().equals(form.get("oldPassword"))) {
      return message(400, "Incorrect password.");
    }
    if (form.getOrDefault("newPassword", "").length() < PASSWORD_MIN_LENGTH) {
      return message(400, "The new password is too short.");
    }
    account.addProperty("password", form.get("newPassword"));
    return Reply.text(200, "");
  }

  /** A fresh access token for the account, in the token answer. */
  private static Reply signIn(JsonObject account) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, account.get("userId").getAsString());
    JsonObject answer = new JsonObject();
    answer.addProperty("access_token", token);
    answer.addProperty("token_type", "bearer");
    answer.add("expires_in", data.get("tokenLifetimeSeconds"));
    for (String field : new String[] {"userId", "userName", "firstName", "lastName", "picture"}) {
      if (account.has(field)) {
        answer.add(field, account.get(field));
      }
    }
    return Reply.json(200, answer.toString());
  }

  private static JsonObject newAccount(String userName) {
    JsonObject account = new JsonObject();
    account.addProperty("userId", UUID.randomUUID().toString());
    account.addProperty("userName", userName);
    data.getAsJsonArray("accounts").add(account);
    return account;
  }

  /** The account whose {@code field} equals {@code value}, ignoring case; null if none does. */
  private static JsonObject account(String field, String value) {
    for (JsonElement account : data.getAsJsonArray("accounts")) {
      JsonElement own = account.getAsJsonObject().get(field);
      if (value != null && own != null && !own.isJsonNull() && own.getAsString().equalsIgnoreCase(value)) {
        return account.getAsJsonObject();
      }
    }
    return null;
  }

  private static Reply message(int status, String message) {
    JsonObject answer = new JsonObject();
    answer.addProperty("Message", message);
    return Reply.json(status, answer.toString());
  }
}

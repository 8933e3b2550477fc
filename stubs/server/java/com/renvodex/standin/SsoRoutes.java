package com.renvodex.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SSO server at sso.provider.example (not the real one).
 */
public final class SsoRoutes {
  /** The access tokens issued since the last reset, each with its user's id. */
  static final Map<String, String> tokens = new ConcurrentHashMap<>();

  private SsoRoutes() {}

  static void install(StandInServer server) {
    tokens.clear();
  }

  /** True if {@code accessToken} was issued since the last reset to the user with {@code userId}. */
  static boolean isSignedIn(String userId, String accessToken) {
    return userId != null && userId.equals(tokens.get(accessToken));
  }
}

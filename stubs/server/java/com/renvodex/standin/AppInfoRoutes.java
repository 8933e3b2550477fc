package com.renvodex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's info host lineup.example: the app info (data/appinfo.json), the rules page
 * (data/rules.html) and the sponsor images that the app info names (data/sponsor_l.png, sponsor_r.png).
 */
public final class AppInfoRoutes {
  private static JsonObject appInfo;
  private static volatile int status;

  private AppInfoRoutes() {}

  static void install(StandInServer server) {
    appInfo = JsonParser.parseString(StandInServer.text("appinfo.json")).getAsJsonObject();
    status = 200;
    server.on("GET", "https://lineup.example/AndroidApp/appinfo.json", r -> status == 200
        ? StandInServer.Reply.json(200, appInfo.toString()) : StandInServer.Reply.text(status, "Not Found"));
    server.on("GET", "http://lineup.example/AndroidApp/rules/info.html", r -> StandInServer.Reply.file("rules.html"));
    server.on("GET", "http://lineup.example/AndroidApp/sponsor/sponsor_l.png", r -> StandInServer.Reply.file("sponsor_l.png"));
    server.on("GET", "http://lineup.example/AndroidApp/sponsor/sponsor_r.png", r -> StandInServer.Reply.file("sponsor_r.png"));
  }

  /**
   * Sets one value of the served app info until the next reset: a dotted path such as
   * "app.versionsNeedCoreUpdate" and a JSON value such as "[1]".
   */
  public static synchronized void put(String path, String json) {
    String[] keys = path.split("\\.");
    JsonObject object = appInfo;
    for (int i = 0; i < keys.length - 1; i++) {
      object = object.getAsJsonObject(keys[i]);
    }
    JsonElement value = JsonParser.parseString(json);
    object.add(keys[keys.length - 1], value);
  }

  /** Makes the app info answer with this HTTP status and no app info (e.g. 404) until the next reset. */
  public static void status(int code) {
    status = code;
  }
}

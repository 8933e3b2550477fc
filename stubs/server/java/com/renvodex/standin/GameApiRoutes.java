package com.renvodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.standin.StandInServer.Recorded;
import com.renvodex.standin.StandInServer.Reply;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's API at lineupapi.example (not the real server): sign-in tokens, groups,
 * levels, goal details and the answer check, computed from data/game.json, and the images the data
 * names (data/images). Every route but /token and the images wants a Bearer token that /token issued.
 */
public final class GameApiRoutes {
  private static final String API = "http://lineupapi.example";
  /** The access tokens issued since the last reset, each with its user. */
  private static final Map<String, String> tokens = new ConcurrentHashMap<>();
  private static JsonObject game;

  private GameApiRoutes() {}

  static void install(StandInServer server) {
    tokens.clear();
    game = JsonParser.parseString(StandInServer.text("game.json")).getAsJsonObject();
    server.on("POST", API + "/token", GameApiRoutes::token);
    server.on("GET", API + "/group/list", signedIn(r -> groups()));
    server.on("GET", API + "/level/list/*", signedIn(GameApiRoutes::levels));
    server.on("GET", API + "/goal/details/*", signedIn(GameApiRoutes::goalDetails));
    server.on("POST", API + "/goal/post", signedIn(GameApiRoutes::checkAnswer));
    server.on("GET", API + "/images/*", r -> Reply.file("images/" + last(r.path)));
  }

  /**
   * grant_type=password signs in an SSO user with the token the SSO server gave it;
   * grant_type=anonymous signs in any non-empty user name. The same user always gets the same
   * UniqueUserId.
   */
  private static Reply token(Recorded request) {
    Map<String, String> form = request.form();
    String grant = form.getOrDefault("grant_type", "");
    String user = form.getOrDefault("username", "");
    boolean valid = grant.equals("password") ? SsoRoutes.isSignedIn(user, form.get("password"))
        : grant.equals("anonymous") && !user.isEmpty();
    if (!valid) {
      return Reply.json(400, "{\"error\":\"invalid_grant\"}");
    }
    String accessToken = UUID.randomUUID().toString();
    tokens.put(accessToken, grant + ":" + user);
    JsonObject answer = new JsonObject();
    answer.addProperty("access_token", accessToken);
    answer.addProperty("token_type", "bearer");
    answer.addProperty("expires_in", game.get("tokenLifetimeSeconds").getAsLong());
    answer.addProperty("UniqueUserId", UUID.nameUUIDFromBytes((grant + ":" + user).getBytes(StandardCharsets.UTF_8)).toString());
    return Reply.json(200, answer.toString());
  }

  private static StandInServer.Route signedIn(StandInServer.Route route) {
    return r -> tokens.containsKey(String.valueOf(r.bearer())) ? route.answer(r) : Reply.json(401, "{\"message\":\"Authorization has been denied for this request.\"}");
  }

  private static Reply groups() {
    JsonArray groups = new JsonArray();
    for (JsonElement group : game.getAsJsonArray("groups")) {
      JsonObject copy = group.getAsJsonObject().deepCopy();
      copy.remove("levels");
      groups.add(copy);
    }
    JsonObject data = new JsonObject();
    data.add("groups", groups);
    data.add("totalScore", game.get("totalScore"));
    JsonObject answer = new JsonObject();
    answer.add("data", data);
    return Reply.json(200, answer.toString());
  }

  /** /level/list/{groupId}/{page}: every level of the group on page 0. */
  private static Reply levels(Recorded request) {
    String[] parts = request.path.split("/");
    for (JsonElement group : game.getAsJsonArray("groups")) {
      if (group.getAsJsonObject().get("groupId").getAsString().equals(parts[3])) {
        JsonArray levels = parts[4].equals("0") ? group.getAsJsonObject().getAsJsonArray("levels") : new JsonArray();
        JsonObject data = new JsonObject();
        data.add("levels", levels);
        data.add("totalScore", game.get("totalScore"));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("count", group.getAsJsonObject().getAsJsonArray("levels").size());
        return Reply.json(200, answer.toString());
      }
    }
    return Reply.json(404, "{\"message\":\"No such group.\"}");
  }

  private static Reply goalDetails(Recorded request) {
    JsonObject goal = goal(last(request.path));
    if (goal == null) {
      return Reply.json(404, "{\"message\":\"No such goal.\"}");
    }
    JsonObject answer = goal.deepCopy();
    answer.remove("answer");
    answer.add("totalScore", game.get("totalScore"));
    return Reply.json(200, answer.toString());
  }

  /** The body "true" when the posted pass sequence is the goal's answer, else "false". */
  private static Reply checkAnswer(Recorded request) {
    JsonObject result = JsonParser.parseString(request.bodyText()).getAsJsonObject();
    JsonObject goal = goal(result.get("levelGoalId").getAsString());
    if (goal == null) {
      return Reply.json(404, "{\"message\":\"No such goal.\"}");
    }
    return Reply.text(200, String.valueOf(sequence(result.getAsJsonArray("goalSequence")).equals(sequence(goal.getAsJsonArray("answer")))));
  }

  /** The passes with every field present, so that a left-out team id equals a null one. */
  private static JsonArray sequence(JsonArray passes) {
    JsonArray sequence = new JsonArray();
    for (JsonElement pass : passes) {
      JsonObject fields = new JsonObject();
      for (String name : new String[] {"fromShirtNumber", "fromTeamId", "gridNumber", "toShirtNumber", "toTeamId"}) {
        JsonElement value = pass.getAsJsonObject().get(name);
        fields.add(name, value == null ? JsonNull.INSTANCE : value);
      }
      sequence.add(fields);
    }
    return sequence;
  }

  private static JsonObject goal(String levelGoalId) {
    return game.getAsJsonObject("goals").getAsJsonObject(levelGoalId);
  }

  private static String last(String path) {
    return path.substring(path.lastIndexOf('/') + 1);
  }
}

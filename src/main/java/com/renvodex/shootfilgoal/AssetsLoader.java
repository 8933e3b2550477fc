/*
 * Static wrapper around one shared libGDX AssetManager. loadTextures only queues the game's
 * textures. Callers then poll doneLoading, which advances the load, and may read getLoadingState
 * for progress. The getters fetch loaded textures by file name, and AssetManager.get throws if an
 * asset is not loaded yet. The useLongScreenAssets flag picks the long variant of the background
 * and the playground; both variants are always queued. dispose unloads everything and releases the
 * manager until loadTextures runs again.
 */
package com.renvodex.shootfilgoal;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

class AssetsLoader {

    /**
     * One manager shared by every caller; loadTextures replaces it.
     */
    private static AssetManager manager = new AssetManager();

    /**
     * Defaults to false, meaning the normal-size assets. Only getBackgroundTexture and
     * getPlayGround return a different file when it is true.
     */
    private static boolean useLongScreenAssets=false;

    static void loadTextures(){

        // A new manager is created on every call; the previous one is disposed with its textures.
        manager.dispose();
        manager = new AssetManager();
        // These calls only queue files. Nothing is usable until doneLoading has returned true.
        loadJAssets();
        loadPngAssets();
    }

    static float getLoadingState(){
        // A fraction from 0 to 1 of the queued assets already loaded.
        return manager.getProgress();
    }

    static boolean doneLoading(){
        // Each call loads a step of the queue and returns true once everything queued is loaded,
        // so it must be called repeatedly, for example once per frame.
        return manager.update();
    }

    static void dispose(){
        // clear unloads all assets and dispose releases the manager. Getters fail after this until
        // loadTextures is called again.
        manager.clear();
        manager.dispose();
    }

    static Texture getBackgroundTexture(){
        // Both background files are queued, so switching the flag needs no reload.
        return useLongScreenAssets?manager.get("background_long.jpg", Texture.class):
                manager.get("background.jpg", Texture.class);
    }

    /**
     * Every file name used by a getter, except player textures, must be queued here. Otherwise the
     * getter throws.
     */
    private static void loadJAssets() {
        manager.load("background.jpg", Texture.class);
        manager.load("background_long.jpg", Texture.class);
        manager.load("set.png", Texture.class);
        manager.load("ply.png", Texture.class);
        manager.load("trials.png", Texture.class);
        manager.load("hint.png", Texture.class);
        manager.load("num.png", Texture.class);
        manager.load("dim.png", Texture.class);
        manager.load("netl.png", Texture.class);
        manager.load("netr.png", Texture.class);
        manager.load("pg2.png", Texture.class);
        manager.load("pg1_long.png", Texture.class);
        manager.load("bar.png", Texture.class);
        manager.load("main.png", Texture.class);
        manager.load("main_small.png", Texture.class);
        manager.load("wnr.png", Texture.class);
        manager.load("pus.png", Texture.class);
        manager.load("los.png", Texture.class);
        manager.load("glw.png", Texture.class);
        manager.load("prt.png", Texture.class);
        manager.load("strs2.png", Texture.class);
        manager.load("str1.png", Texture.class);
        manager.load("sub.png", Texture.class);
        manager.load("coin.png", Texture.class);
        manager.load("hrt2.png", Texture.class);
        manager.load("mnu.png", Texture.class);
        manager.load("tru.png", Texture.class);
        manager.load("rpt.png", Texture.class);
        manager.load("coin1.png", Texture.class);
        manager.load("coin2.png", Texture.class);
        manager.load("pls.png", Texture.class);
        manager.load("list_bg.png", Texture.class);
        manager.load("long_bar.png", Texture.class);
        manager.load("or_line.png", Texture.class);
    }
    private static void loadPngAssets() {
        // These nine names are the only valid teamColor values for getPlayerTexture.
        manager.load("players/00baff.png", Texture.class);
        manager.load("players/0074cd.png", Texture.class);
        manager.load("players/329b0f.png", Texture.class);
        manager.load("players/16305a.png", Texture.class);
        manager.load("players/181818.png", Texture.class);
        manager.load("players/b60404.png", Texture.class);
        manager.load("players/d4a707.png", Texture.class);
        manager.load("players/e86a00.png", Texture.class);
        manager.load("players/ececec.png", Texture.class);
    }

    /**
     * teamColor is the file name without the folder or extension, so "b60404" maps to
     * players/b60404.png.
     */
    static Texture getPlayerTexture(String teamColor, boolean isSelected){
        // A teamColor not queued in loadPngAssets, or a call made before loading finishes, makes
        // AssetManager.get throw.
        return isSelected?manager.get("players/"+teamColor+".png", Texture.class):
                manager.get("players/"+teamColor+".png", Texture.class);
    }

    static Texture getSettingsButtonTexture() {
        return manager.get("set.png", Texture.class);
    }

    static Texture getListButtonTexture() {
        return manager.get("ply.png", Texture.class);
    }

    static Texture getTrialsIcon() {
        return manager.get("trials.png", Texture.class);
    }

    static Texture getHintIcon() {
        return manager.get("hint.png", Texture.class);
    }

    static Texture getNumberBubble() {
        return manager.get("num.png", Texture.class);
    }

    static Texture getAwayGoalTexture() {
        return manager.get("netl.png", Texture.class);
    }

    static Texture getHomeGoalTexture() {
        return manager.get("netr.png", Texture.class);
    }

    static Texture getDimmingEffectTexture() {
        return manager.get("dim.png", Texture.class);
    }

    static Texture getPlayGround() {
        // pg1_long.png for long screens, pg2.png otherwise. Both are queued in loadJAssets.
        return useLongScreenAssets?manager.get("pg1_long.png", Texture.class):
                manager.get("pg2.png", Texture.class);
    }

    static Texture getDashBoardTexture() {
        return manager.get("bar.png", Texture.class);
    }

    static Texture getBackGlowTexture() {
        return manager.get("glw.png", Texture.class);
    }

    static Texture getParticleGlowTexture() {
        return manager.get("prt.png", Texture.class);
    }

    static Texture getBackStarsTexture() {
        return manager.get("strs2.png", Texture.class);
    }

    static Texture getCoinTexture() {
        return manager.get("coin.png", Texture.class);
    }

    static Texture getFrontStarTexture() {
        return manager.get("str1.png", Texture.class);
    }

    static Texture getHeartTexture() {
        return manager.get("hrt2.png", Texture.class);
    }

    static Texture getLeftButtonTexture() {
        return manager.get("rpt.png", Texture.class);
    }

    static Texture getMiddleButtonTexture() {
        return manager.get("tru.png", Texture.class);
    }

    static Texture getWinRibbonTexture() {
        return manager.get("wnr.png", Texture.class);
    }

    static Texture getPauseRibbonTexture() {
        return manager.get("pus.png", Texture.class);
    }

    static Texture getLoseRibbonTexture() {
        return manager.get("los.png", Texture.class);
    }

    static Texture getRightButtonTexture() {
        return manager.get("mnu.png", Texture.class);
    }

    static Texture getSubPanelTexture() {
        return manager.get("sub.png", Texture.class);
    }
    static Texture getWinPanelTexture() {
        return manager.get("main.png", Texture.class);
    }
    static Texture getPausePanelTexture() {
        return manager.get("main_small.png", Texture.class);
    }
    static Texture getCoinBackgroundTexture() {
        return manager.get("coin1.png", Texture.class);
    }
    static Texture getCoinBackgroundWithPlusTexture() {
        return manager.get("coin2.png", Texture.class);
    }
    static Texture getPlusTexture() {
        return manager.get("pls.png", Texture.class);
    }

    /**
     * Safe to set before or after loading, because both variants of each affected texture are
     * queued.
     */
    static void setUseLongScreenAssets(boolean useLongScreenAssets) {
        AssetsLoader.useLongScreenAssets = useLongScreenAssets;
    }

    static Texture getPlayersListBackground() {
        return useLongScreenAssets?manager.get("list_bg.png", Texture.class):
                manager.get("list_bg.png", Texture.class);
    }
    static Texture getPlayersListLongBar() {
        return useLongScreenAssets?manager.get("long_bar.png", Texture.class):
                manager.get("long_bar.png", Texture.class);
    }
    static Texture getPlayersListLongBarSeparator() {
        return useLongScreenAssets?manager.get("or_line.png", Texture.class):
                manager.get("or_line.png", Texture.class);
    }

}

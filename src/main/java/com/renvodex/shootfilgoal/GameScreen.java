/*
 * Runs one puzzle level in which the user taps players in turn to rebuild a passing sequence that
 * ends in a goal. The constructor deep-copies the per-step player layouts into screenShots and
 * builds the live players list from the first one. show creates the render resources and gives the
 * ball to the configured first player, and resize recomputes the world width, playground and goal
 * rectangles and repositions the players. touchUp drives play: each accepted tap pushes a player
 * onto selectionStack, movePlayers swaps in that step's layout and sends the ball, and
 * applyResultCheck submits the sequence to the listener. The win, fail and pause flags, which the
 * static back-press handler also sets, switch both render and touchUp into menu handling.
 */
package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

/***
 * The screen gets a set of players and a layout,
 * the job is to let the user pick players one by one
 * to shoot a nice goal.
 */
public class GameScreen implements Screen, InputProcessor {

	/**
	 * The world height is fixed; resize derives the world width from the window's aspect ratio, so
	 * the view grows sideways and never vertically.
	 */
	private static final float WORLD_HEIGHT = 960f;
	public static final int PLAYGROUND_GRID_X_COUNT = 10;
	public static final int PLAYGROUND_GRID_Y_COUNT = 5;
	/**
	 * final only fixes the reference: resize rewrites x of both goal rectangles so they sit
	 * against the playground's edges, and all instances share those static values.
	 */
	public static final Rectangle awayGoalCoordinates = new Rectangle(30f, 265f, 120f, 270f);
	public static final Rectangle homeGoalCoordinates = new Rectangle(1400f, 265f, 120f, 270f);
	
	/**
	 * The constructor assigns a handler bound to the newest screen, and dispose nulls it, so a
	 * back press after dispose no longer reaches this screen.
	 */
	public static CustomBackPressedListener customBackPressedListener;
	
	// reference to the x,y coordinates for the (10x5) grid
	public static Rectangle PLAYGROUND_COORD = new Rectangle(141, 37, 1264, 734);
	/**
	 * Overwritten by resize with the aspect-derived width; the loading screen centres its images
	 * with it.
	 */
	private static float WORLD_WIDTH = 1555f;
	
	
	/** Textures **/
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	
	/** Font */
	private BitmapFont font, labelFont;
	 
	/** Viewport **/
	private Viewport viewport;

	/** Sprites **/
	private ArrayList<PlayerSprite> selectionStack;
	/**
	 * The players drawn and hit-tested each frame. After the first pass, movePlayers replaces this
	 * list with one holding the very PlayerSprite objects of the current screenShots layout.
	 * selectionStack above holds the chosen players in order, with index 0 as the ball's starting
	 * holder.
	 */
	private ArrayList<PlayerSprite> players;
	private BallSprite ballSprite;
	private DashboardSprite dashboardsprite;
	private MenuSprite menuSprite;
	private SponsorSprite sponsorSprite;
	private CoinSprite coinSprite;
	private PlayersListSprite playersListSprite;

	
	/**
	 * Hit areas in world units, tested against unprojected touch points; resize moves the list and
	 * coin buttons horizontally to follow the world width.
	 */
	private final Rectangle settingsButtonCoordinates = new Rectangle(0, 2, 119, 119);
	private final Rectangle listButtonCoordinates = new Rectangle(1423, 2, 119, 119);
	private final Rectangle mainMenuButtonCoordinates = new Rectangle(464, 500, 512, 100);
	private final Rectangle restartMenuButtonCoordinates = new Rectangle(464, 380, 512, 100);
	private final Rectangle nextLevelMenuButtonCoordinates = new Rectangle(464, 280, 512, 100);
	private final Rectangle trialsButtonCoordinates = new Rectangle(250, 810, 120, 120);
	private final Rectangle hintButtonCoordinates = new Rectangle(100, 810, 120, 120);
	/**
	 * resize sets x to 100 units past the dashboard's right edge and rebuilds coinSprite there.
	 */
	private final Rectangle coinButtonCoordinates = new Rectangle(1200,810, 300, 126);

	/** Loading Screen re-sizable **/
	private Texture progress15, progress75, progressBG, progressLogo;
	
	/** audio/music **/
	private Music music;
	
	/** game detalis **/
	private boolean isWin = false, isPause = false, isFail = false;
	/**
	 * Blocks a second checkAnswer call while one is pending or has failed; the win callback and
	 * restartLevel clear it.
	 */
	private boolean isSubmitted;
	private boolean isPlayersListShown = false;
	/**
	 * Defaults only; the constructor replaces all three with values from goalDetails and the
	 * listener.
	 */
	private int hintsAvailable = 3, coins = 150,hearts = 0;
	/**
	 * isSmthgMoving is recomputed every loaded frame and blocks player taps while true;
	 * useLongScreen becomes true when width/height exceeds 1.6.
	 */
	private boolean isSmthgMoving = false, useLongScreen = false, useSponsor  = false;
	/**
	 * World coordinates of the last touchDown, compared in touchUp to tell a tap from a drag.
	 */
	private Vector2 lastTouchDown = new Vector2(0,0);
	
	/** parameters **/
	private GoalDetails goalDetails;
	private CustomGameListener applicationListener;
	/**
	 * One player layout per pass step: after the k-th pass (stack size k+1) movePlayers shows
	 * layout k. The constructor deep-copies it so the positions resize writes never reach the
	 * caller's lists.
	 */
	private final ArrayList<ArrayList<PlayerSprite>> screenShots;
	private String videoEmbed;
	/**
	 * Passed to the fail menu together with the heart count.
	 */
	private long heartsTime;

	GameScreen(ArrayList<ArrayList<PlayerSprite>> screenShots,
			GoalDetails goalDetails, CustomGameListener applicationListener) {
		this.goalDetails = goalDetails;
		this.applicationListener = applicationListener;
		
		// Each sprite is rebuilt from its position, number, side and grid position, giving this
		// screen independent objects.
		this.screenShots = new ArrayList<ArrayList<PlayerSprite>>();
		for (ArrayList<PlayerSprite> itemArray : screenShots) {
			ArrayList<PlayerSprite> tmpArray = new ArrayList<PlayerSprite>();
			for (PlayerSprite playerSprite : itemArray) {
				tmpArray.add(new PlayerSprite(new Vector2(playerSprite.getmPosition().x,playerSprite.getmPosition().y),playerSprite.getNumber(), playerSprite.isHome).setGridPosition(playerSprite.mGridPostion));
			}
			this.screenShots.add(tmpArray);
		}
		
		// Built straight from the caller's first layout, so before the first pass the live players
		// are separate objects from this.screenShots and resize has to reposition both.
		players = new ArrayList<PlayerSprite>();
		for (PlayerSprite playerSprite : screenShots.get(0)) {
			players.add(new PlayerSprite(new Vector2(playerSprite.getmPosition().x,playerSprite.getmPosition().y), playerSprite.getNumber(), playerSprite.isHome).setGridPosition(playerSprite.mGridPostion));
		}
		
		// Sponsor images are drawn and tappable only when both sponsor image names are non-empty.
		if (!goalDetails.getSponsorImageL().equals("") && !goalDetails.getSponsorImageR().equals("")) {
			useSponsor = true;
		}
		videoEmbed = goalDetails.getVideoEmbed();
		// The coin counter starts from the goal's total score; resume later replaces it with the
		// listener's coin count.
		coins = goalDetails.getTotalScore(); 
		hearts = applicationListener.getHearts();
		heartsTime = applicationListener.getHeartsTime();
		hintsAvailable = applicationListener.getHints(goalDetails.getLevelGoalId());
		// back pressed listener
		customBackPressedListener = (new CustomBackPressedListener() {
			
			@Override
			public void isBackPressed() 
			{
				// While assets are still loading, back exits. Once they are loaded, back closes
				// the pause menu, restarts after a fail, exits after a win, or otherwise opens the
				// pause menu.
				if (AssetsLoader.doneLoading()){
					if (isPause)
						isPause = false;
					else if (isFail){
						isFail = false;
						restartLevel();
					}
					else if (isWin){
						isWin = false;
						exitLevel();
					}
					else
						// show the pause menu
						isPause = true;
				} else{
					exitLevel();
				}
			}
		});
		
	}

	/**
	 * squared distance between two points,
	 * avoids the sqrt call
	 */
	private static float distSq(Vector2 p1, Vector2 p2){
		// Callers compare against 15000, a radius of about 122 units; for example (0,0) to
		// (100,80) gives 10000 + 6400 = 16400, which counts as a drag.
		float dx = p1.x - p2.x;
		float dy = p1.y - p2.y;
		return dx*dx + dy*dy;
	}
	
	private void exitLevel() {
		// libGDX carries out exit after the current frame, so the listener is still told to exit
		// afterwards.
		Gdx.app.exit();
		if (applicationListener!=null)
			applicationListener.exit();
	}
	@Override
	public void show() {
		// The viewport and batches are created here rather than in the constructor; libGDX's
		// Game.setScreen calls show before resize, which relies on them.
		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		Gdx.input.setInputProcessor(this);
		
		 // Scaling.fit keeps the whole world visible; resize later swaps in the aspect-derived
		 // width.
		 viewport = new ScalingViewport(Scaling.fit, WORLD_WIDTH, WORLD_HEIGHT);
		 viewport.apply();

		font = new BitmapFont(Gdx.files.internal("avian_numbers.fnt"));
		font.getData().setScale(1f);
		font.setColor(1, 1, 0, 1);
		labelFont = new BitmapFont(Gdx.files.internal("GESS2Meduim.fnt"));
		labelFont.getData().setScale(1f);
		labelFont.setColor(1, 1, 0, 1);
		// Created here so that giveTheFirstRightPlayerTheBall, at the end of show, starts from an
		// empty stack.
		selectionStack = new ArrayList<PlayerSprite>();

		dashboardsprite = new DashboardSprite(goalDetails.getHomeTeamScore(), goalDetails.getAwayTeamScore(), goalDetails.getGoalTime());
		dashboardsprite.loadTextures(goalDetails.getHomeTeamLogo(),goalDetails.getAwayTeamLogo());
		
		sponsorSprite = new SponsorSprite();
		sponsorSprite.loadTextures(goalDetails.getSponsorImageL(),goalDetails.getSponsorImageR());

		playersListSprite = new PlayersListSprite(goalDetails.getHomePlayers(), goalDetails.getAwayPlayers());
		playersListSprite.loadTextures(goalDetails.getHomeTeamLogo(), goalDetails.getAwayTeamLogo());

		menuSprite = new MenuSprite();
		progress15 = new Texture(Gdx.files.internal("15.png"));
		progress75 = new Texture(Gdx.files.internal("75.png"));
		progressBG = new Texture(Gdx.files.internal("loading_bg.png"));
		progressLogo = new Texture(Gdx.files.internal("loading_logo.png"));
		
		// The ball waits off-screen and hidden until a holder is chosen.
		ballSprite = new BallSprite(new Vector2(-100f, -100f));
		ballSprite.setVisible(false);
		ballSprite.loadTextures();
		
		
		coinSprite = new CoinSprite(new Vector2(coinButtonCoordinates.x,coinButtonCoordinates.y));
		
		if (applicationListener!=null) applicationListener.loadInterstitialAd();
		
		// This must run last because it needs selectionStack, players and ballSprite to exist.
		giveTheFirstRightPlayerTheBall();
		
		
	}

	@Override
	public void resize(int width, int height) {
		// Only landscape windows are handled. Example: 1920x1080 gives newWidth = 1920*960/1080 ≈
		// 1706.7 and a ratio of about 1.78, so the long-screen layout is used.
		viewport.update(width, height, true);
		if (width > height){
			float newWidth = width * WORLD_HEIGHT / height;
			
			WORLD_WIDTH = newWidth;
			if (applicationListener!=null) applicationListener.saveScreenDimensions((int) newWidth,height);
			
			viewport.setWorldSize(newWidth,WORLD_HEIGHT);
			// A second update applies the new world size set just above.
			viewport.update(width, height, true);
			
			useLongScreen = (float)width / (float)height > 1.6;
			
			Gdx.app.log("tracer", "resize ("	+ String.valueOf(width) + ","	+ String.valueOf(height) + ")");
			Gdx.app.log("tracer", "viewport XY (" + String.valueOf(viewport.getScreenX()) + ","	+ String.valueOf(viewport.getScreenY()) + ")");
			Gdx.app.log("tracer", "viewport WH ("	+ String.valueOf(viewport.getScreenWidth()) + ","+ 				String.valueOf(viewport.getScreenHeight()) + ")");
			Gdx.app.log("tracer", "Gdx WH (" + String.valueOf(Gdx.graphics.getWidth()) + ","	+ 				String.valueOf(Gdx.graphics.getHeight()) + ")");
			
			// Keeps the list button 132 units in from the right edge at any width.
			listButtonCoordinates.setX(newWidth - 132f);
			
			if (menuSprite!=null)
				menuSprite.resize(newWidth, height);
			if (dashboardsprite!=null)
				dashboardsprite.resize(newWidth, height);
			
			// Read after dashboardsprite.resize has run.
			coinButtonCoordinates.setX(DashboardSprite.dashBoardCoordinates.x + DashboardSprite.dashBoardCoordinates.width + 100);
			coinSprite = new CoinSprite(new Vector2(coinButtonCoordinates.x,coinButtonCoordinates.y));
			
			if (useLongScreen){
				AssetsLoader.setUseLongScreenAssets(true);
				// Keeps the playground texture's aspect at the fixed height of 734. For the
				// 1920x1080 case the width is 1434*734/792 ≈ 1329.0 and x ≈ 853.3 - 664.5 = 188.8,
				// so the home goal lands at x ≈ 1517.8 and the away goal at 68.8.
				PLAYGROUND_COORD.setWidth(1434f*PLAYGROUND_COORD.height / 792f);
				PLAYGROUND_COORD.setX(newWidth/2f - PLAYGROUND_COORD.width/2f);
			} else {
				AssetsLoader.setUseLongScreenAssets(false);
				// Example at 1024x768 (ratio 1.33): newWidth = 1280, width = 3358*734/2290 ≈
				// 1076.3, x ≈ 640 - 538.2 = 101.8.
				PLAYGROUND_COORD.setWidth(3358f*PLAYGROUND_COORD.height / 2290f);
				PLAYGROUND_COORD.setX(newWidth/2f - PLAYGROUND_COORD.width/2f);
			}
			
			
			homeGoalCoordinates.setX(PLAYGROUND_COORD.x + PLAYGROUND_COORD.width);
			awayGoalCoordinates.setX(PLAYGROUND_COORD.x - awayGoalCoordinates.width);
			
			sponsorSprite.resize(newWidth, height,PLAYGROUND_COORD.x,PLAYGROUND_COORD.width);
			playersListSprite.resize(newWidth, height, PLAYGROUND_COORD);
			
			// A negative shirt number marks a goal marker, which is pinned to its side's goal
			// origin; other players are placed back on the grid.
			for (ArrayList<PlayerSprite> playersArray : screenShots) {
				for (PlayerSprite playerSprite : playersArray) {
					// goal (hidden) players go to their goal, the others snap to the grid
					if (playerSprite.getNumber()<0 && playerSprite.isHome){
						playerSprite.setDirectPosition(new Vector2(homeGoalCoordinates.x, homeGoalCoordinates.y));
					} else if (playerSprite.getNumber()<0 && !playerSprite.isHome){
						playerSprite.setDirectPosition(new Vector2(awayGoalCoordinates.x, awayGoalCoordinates.y));
					} else {
						playerSprite.rePositionToGrid();
					}
				}
				
			}
			// The live list is repositioned as well, since before the first pass its sprites are
			// not the screenShots objects.
			for (PlayerSprite playerSprite : players) {
				if (playerSprite.getNumber()<0 && playerSprite.isHome){
					playerSprite.setDirectPosition(new Vector2(homeGoalCoordinates.x, homeGoalCoordinates.y));
				} else if (playerSprite.getNumber()<0 && !playerSprite.isHome){
					playerSprite.setDirectPosition(new Vector2(awayGoalCoordinates.x, awayGoalCoordinates.y));
				} else {
					playerSprite.rePositionToGrid();
				}
			}
			
		}else {
			// load cached values
			if (applicationListener!=null){
				// In portrait, only the width saved by an earlier landscape resize is restored.
				WORLD_WIDTH = applicationListener.getSavedWidth();
				applicationListener.getSavedHeight();
			}
		}
	}

	private void giveTheFirstRightPlayerTheBall() {
		// for 1st play - add ball to selection stack
		if (selectionStack.size() == 0) {
			// Matches on both side and shirt number. The stack receives a new sprite built from
			// the matching player, not the live object, and the live player is marked selected. If
			// nothing matches, the stack stays empty and the ball stays hidden.
			for (int i = 0; i < players.size(); i++) {
				if(players.get(i).isHome == goalDetails.getFirstPlayer().isHome && players.get(i).getNumber() == goalDetails.getFirstPlayer().getShirtNumber()){
						selectionStack.add(new PlayerSprite(players.get(i).getmPosition(),players
										.get(i).getNumber(),players.get(i).isHome));
						players.get(i).setSelected(true);
						ballSprite.setVisible(true);
						ballSprite.setmPosition(selectionStack.get(0).getmPosition());
				}
			}
		}
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0.1f, 0, 1);
		// Clears to a dark green before either the loading screen or the game is drawn.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		viewport.apply();
		spriteBatch.setProjectionMatrix(viewport.getCamera().combined);
		
		// check if assets are ready to render..
		if (!AssetsLoader.doneLoading()){
			spriteBatch.begin();
			spriteBatch.draw(progressBG, 0, 0, viewport.getWorldWidth(), viewport.getWorldHeight());
			spriteBatch.draw(progressLogo,(WORLD_WIDTH  - 445)/2, 242.5f, 445, 475);
			if (AssetsLoader.getLoadingState()>0.5)
				spriteBatch.draw(progress75,(WORLD_WIDTH  - 500)/2, 150, 500,40);
			else
				spriteBatch.draw(progress15,(WORLD_WIDTH  - 500)/2, 150, 500,40);
			font.draw(spriteBatch, "تحميل", WORLD_WIDTH/2, 480);

			spriteBatch.end();
			return;
		} 
		
		

		// Refreshed before drawing so that touchUp sees this frame's motion state.
		calculateIsSmthgMoving();
		spriteBatch.begin();
		spriteBatch.draw(AssetsLoader.getBackgroundTexture(), 0,0, viewport.getWorldWidth(), viewport.getWorldHeight());
		spriteBatch.draw(AssetsLoader.getPlayGround(), PLAYGROUND_COORD.x, PLAYGROUND_COORD.y, PLAYGROUND_COORD.width, PLAYGROUND_COORD.height);

		// HUD buttons and the dashboard are hidden whenever a menu is showing.
		if (!isWin && !isPause && !isFail){
			spriteBatch.draw(AssetsLoader.getSettingsButtonTexture(), settingsButtonCoordinates.x,settingsButtonCoordinates.y, settingsButtonCoordinates.width,	settingsButtonCoordinates.height);
			spriteBatch.draw(AssetsLoader.getListButtonTexture(), listButtonCoordinates.x,listButtonCoordinates.y, listButtonCoordinates.width, listButtonCoordinates.height);
			dashboardsprite.render(spriteBatch, delta,font);
		}
		
		if (useSponsor) sponsorSprite.render(spriteBatch, delta,font);
		
		
		// Each menu branch ends the batch itself, because only the play branch goes on to use
		// shapeRenderer.
		if (isPause){
			menuSprite.renderPause(spriteBatch, delta, labelFont);
			spriteBatch.end();
		}
		else if (isFail){
			menuSprite.renderFail(spriteBatch, delta, labelFont, hearts, heartsTime);
			spriteBatch.end();
		}
		else if (isWin){
			// the earned score shrinks with every consumed trial
			int earnedScore = Math.min(applicationListener.getConsumedHearts(goalDetails.getLevelGoalId()),2);
			earnedScore = 3 - earnedScore;
			earnedScore = (int) Math.floor(goalDetails.getLevelScore() * (earnedScore / 3f));
			menuSprite.renderWin(spriteBatch, delta, labelFont, earnedScore, goalDetails.isCompleted());
			spriteBatch.end();
		}else {
			font.setColor(Color.WHITE);
			for (PlayerSprite playerSprite : players) {
				// Player motion advances here, once per rendered frame.
				if (playerSprite.isMoving) playerSprite.reCalculatePosition();
				
				if (playerSprite.isVisible) {
					// Only positive numbers are drawn; goal markers stay invisible on screen.
					if (playerSprite.getNumber() > 0){
						// A 204-unit square centred on the player's position.
						spriteBatch.draw(AssetsLoader.getPlayerTexture((playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()), playerSprite.isSelected), playerSprite.mPosition.x - 102, playerSprite.mPosition.y - 102, 204, 204);
						spriteBatch.setColor(Color.WHITE);
						
						// shift the shirt number so it sits centered
						int fontXOffset;
						// Together with the fixed -5, number 1 is drawn at x-5, numbers 2 to 9 at
						// x-11, and 10 or more at x-21.
						if (playerSprite.getNumber()==1) fontXOffset = 0; 
						else {
							if  (playerSprite.getNumber() > 9) fontXOffset = -16;
							else fontXOffset = -6;
						}
						font.setColor(Color.WHITE);
						// The number colour is picked by the team's colour code; any code not
						// listed keeps white.
						if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("00baff") ){
							font.setColor(Color.valueOf("31bbe3"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("16305a") ){
							font.setColor(Color.valueOf("4179ed"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("ececec") ){
							font.setColor(Color.valueOf("4a4a4a"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("329b0f") ){
							font.setColor(Color.valueOf("16aa31"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("181818") ){
							font.setColor(Color.valueOf("9b9b9b"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("e86a00") ){
							font.setColor(Color.valueOf("ff6101"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("b60404") ){
							font.setColor(Color.valueOf("7e1111"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("d4a707") ){
							font.setColor(Color.valueOf("ac5100"));
						} else if ( (playerSprite.isHome ? goalDetails.getHomeTeamColor() : goalDetails.getAwayTeamColor()).equalsIgnoreCase("0074cd") ){
							font.setColor(Color.valueOf("10a2ff"));
						}
						
						font.draw(spriteBatch, String.valueOf(playerSprite.getNumber()), playerSprite.mPosition.x -	5+ fontXOffset, playerSprite.mPosition.y + 25);
					}
				} 
			}
			
			font.setColor(Color.RED);
			// The 0.9 scale is never reset, so it also applies to every later draw with this font,
			// including following frames.
			font.getData().setScale(.9f);
			spriteBatch.draw(AssetsLoader.getTrialsIcon(), trialsButtonCoordinates.x,trialsButtonCoordinates.y, trialsButtonCoordinates.width,trialsButtonCoordinates.height);
			spriteBatch.draw(AssetsLoader.getNumberBubble(), trialsButtonCoordinates.x + trialsButtonCoordinates.width - 50,trialsButtonCoordinates.y, 60,60);
			// The heart count sits in a bubble on the trials icon's right edge.
			font.draw(spriteBatch, String.valueOf(hearts), trialsButtonCoordinates.x + trialsButtonCoordinates.width -85+ (4*font.getSpaceXadvance()),trialsButtonCoordinates.y + (float)(font.getCapHeight()*1.3));

			
			font.setColor(Color.valueOf("ac5100"));
			font.getData().setScale(.9f);
			spriteBatch.draw(AssetsLoader.getHintIcon(), hintButtonCoordinates.x,hintButtonCoordinates.y, hintButtonCoordinates.width,hintButtonCoordinates.height);
			spriteBatch.draw(AssetsLoader.getNumberBubble(), hintButtonCoordinates.x + hintButtonCoordinates.width - 50,hintButtonCoordinates.y, 60,60);
			font.draw(spriteBatch, String.valueOf(hintsAvailable), hintButtonCoordinates.x+ hintButtonCoordinates.width - 80+ (4*font.getSpaceXadvance()),hintButtonCoordinates.y + (float)(font.getCapHeight()*1.3));

			font.setColor(Color.ORANGE);
			
			coinSprite.render(spriteBatch, delta, font, coins);
			
			// The ball is drawn before the goals, so a ball sent into a goal appears behind the
			// goal texture.
			ballSprite.render(spriteBatch, delta);
			spriteBatch.draw(AssetsLoader.getAwayGoalTexture(), awayGoalCoordinates.x, awayGoalCoordinates.y, awayGoalCoordinates.width,awayGoalCoordinates.height);
			spriteBatch.draw(AssetsLoader.getHomeGoalTexture(), homeGoalCoordinates.x, homeGoalCoordinates.y, homeGoalCoordinates.width,homeGoalCoordinates.height);
			// Drawn last so the roster covers the whole field.
			if (isPlayersListShown) playersListSprite.render(spriteBatch, delta, labelFont);
			

			spriteBatch.end();

			shapeRenderer.setProjectionMatrix(viewport.getCamera().combined);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setAutoShapeType(true);
			shapeRenderer.setColor(Color.LIGHT_GRAY);

			shapeRenderer.end();
		}

	}

	private void calculateIsSmthgMoving() {
		// True if the ball or any player is still moving.
		isSmthgMoving = false;
		isSmthgMoving |= ballSprite.isMoving;
		
		for (PlayerSprite playerSprite : players) 
			isSmthgMoving |= playerSprite.isMoving;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Textures are reloaded, and coins and hearts refreshed from the listener, before it is
		// asked to restart.
		AssetsLoader.loadTextures();

		coins = applicationListener.getCoins(); 
		hearts = applicationListener.getHearts();
		heartsTime = applicationListener.getHeartsTime();
		
		applicationListener.restart();
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// This also disposes the shared AssetsLoader textures and detaches the static back-press
		// handler.
		spriteBatch.dispose();
		shapeRenderer.dispose();
		font.dispose();
		labelFont.dispose();
		progress15.dispose();
		progress75.dispose();
		progressBG.dispose();
		progressLogo.dispose();
		AssetsLoader.dispose();
		customBackPressedListener = null;
	}

	/**
	 * Deselect all players
	 */
	private void resetSelection() {
		// Clears highlights on both lists, since the stack's first entry is a separate sprite from
		// the live player.
		for (PlayerSprite p : players) {
			p.setSelected(false);
		}

		for (PlayerSprite p : selectionStack) {
			p.setSelected(false);
		}

	}

	private void setBallTargetPosition(PlayerSprite playerSprite) {
		// On the last pass (stack size equal to the number of layouts) the ball aims 100 units
		// above the receiver; otherwise it aims at the receiver's position.
		if (selectionStack.size() == screenShots.size())
			ballSprite.setTargetPosition(new Vector2(playerSprite.mPosition.x,playerSprite.mPosition.y+100));
		else	
			ballSprite.setTargetPosition(playerSprite.mPosition);
			
	}
	
	/**
	 * Check the current selection points with the answer 
	 */
	private void applyResultCheck() {
		if (!isSubmitted) {
			// Submits once the stack holds one more entry than there are layouts, or as soon as
			// the latest pick is a goal marker. With 3 layouts that means 4 entries (the starting
			// holder plus 3 taps), or earlier if a goal is picked.
			if (selectionStack.size() >= screenShots.size() + 1
					|| selectionStack.get(selectionStack.size() - 1)
							.getNumber() < 0) {
				// submit the answer
				isSubmitted = true;
				applicationListener.checkAnswer(getResultObject(),goalDetails.isCompleted(), new CustomWinListener() {
					
					@Override
					public void isWin() {
						// On a win the level is recorded, the menu animations restart, the win
						// menu opens and isSubmitted is cleared so replays can submit again.
						applicationListener.setLevelFinished(goalDetails.getLevelGoalId(),goalDetails.getLevelScore(), goalDetails.isPlayed());
						
						menuSprite.resetAnimations();
						isWin = true;
						isSubmitted = false;
						hearts = applicationListener.getHearts();
						applicationListener.setAnalyticsEvent("Win _ level " + goalDetails.getLevelGoalId() +" with " + applicationListener.getConsumedHearts(goalDetails.getLevelGoalId())+ " trials");
					}
					
					@Override
					public void isWrong() {
						// A wrong answer opens the fail menu and consumes one heart for this
						// level; isSubmitted stays set until restartLevel clears it.
						isFail = true;
						applicationListener.addConsumedHearts(goalDetails.getLevelGoalId(), 1);
						hearts = applicationListener.getHearts();
						heartsTime = applicationListener.getHeartsTime();
						applicationListener.setAnalyticsEvent("Fail _ level " + goalDetails.getLevelGoalId());
					}
					
					@Override
					public void error() {
						// A checking error opens the pause menu instead of judging the answer.
						isPause = true;
					}
				});
			}

		}
	}

	/**
	 * Collect the resulted screen
	 * @return result object holding the selected pass sequence
	 */
	private ResultObject getResultObject() {
		ArrayList<ResultPlayer> goalSequence = new ArrayList<ResultPlayer>();
		// One ResultPlayer per consecutive pair of stack entries, giving passer, team, step index,
		// receiver and receiver's team; 4 entries give 3 passes.
		for (int i = 0; i < selectionStack.size() - 1; i++) {
			goalSequence.add(new ResultPlayer(
					getRightPlayerNumber(selectionStack.get(i)),
					getRightPlayerTeamId(selectionStack.get(i)),
					i,
					getRightPlayerNumber(selectionStack.get(i + 1)),
					getRightPlayerTeamId(selectionStack.get(i + 1))
					));
		}
		
		int retryNumber = applicationListener.getConsumedHearts(goalDetails.getLevelGoalId());
		// The retry count sent with the result is capped at 3.
		if (retryNumber>=3) retryNumber = 3;
		Gdx.app.log("ShootFilGoal.TAG", "RetryNumber "+String.valueOf(retryNumber));
		return new ResultObject(goalDetails.isPlayed(),retryNumber,goalDetails.getLevelGoalId(), goalDetails.getGoalId(), goalDetails.getGroupId(),goalSequence);
	}

	 private int getRightPlayerNumber(PlayerSprite playerSprite) {
		 // Goal markers are reported as number 0 with a null team id.
		 return playerSprite.getNumber()>0?playerSprite.getNumber(): 0;
	 }
	
	 private Integer getRightPlayerTeamId(PlayerSprite playerSprite) {
		 return playerSprite.getNumber()>0? ( playerSprite.isHome?goalDetails.getHomeTeamId():goalDetails.getAwayTeamId() ): null;
	 }

	private boolean checkIfPlayerSelectedBefore(PlayerSprite playerSprite) {
		for (PlayerSprite item : selectionStack) 
			if (item.getNumber() == playerSprite.getNumber())
				return true;
		
		return false;
	}


	/**
	 * This step is to move all available players with there position 
	 * on the correct grid based on the target player move
	 */
	private void movePlayers() {
		// The stack's top index picks the layout. Stack size 2 gives index 1, so layout 0 is the
		// previous one and layout 1 the next; index 0 (no pass yet) leaves the players unchanged.
		int screenShotNumber = selectionStack.size() - 1;
		if (screenShotNumber < 0) screenShotNumber = 0;
		if (screenShots.size() > screenShotNumber && screenShotNumber > 0) {
			ArrayList<PlayerSprite> prevPlayers = new ArrayList<PlayerSprite>(	screenShots.get(screenShotNumber - 1));
			ArrayList<PlayerSprite> nextPlayers = new ArrayList<PlayerSprite>(	screenShots.get(screenShotNumber));

			players = new ArrayList<PlayerSprite>(nextPlayers);

			for (int i = 0; i < players.size(); i++) {
				// regular player on the field
				if (players.get(i).getNumber() >= 0) {
					// Players are found in the previous layout through indexOf (equals). Found
					// players start from their old position and head for their own target, while
					// players missing from it are dropped, with i-- keeping the loop index right
					// after removal.
					int pos = prevPlayers.indexOf(players.get(i)); 
					if (pos>= 0){
						players.get(i).setmPosition(prevPlayers.get(pos).getmPosition());
						players.get(i).setTargetPosition(players.get(i).targetPosition);
						// The player just tapped is highlighted, and its stack entry snaps to that
						// player's target so the ball heads there.
						if (players.get(i).isEqual(selectionStack.get(selectionStack .size() - 1))) {
							selectionStack.get(selectionStack.size() - 1).setSelected(true);
							selectionStack.get(selectionStack.size() - 1).setDirectPosition(players.get(i).targetPosition);
							players.get(i).setSelected(true);
						}	else
							players.get(i).setSelected(false);
					}	else
						players.remove(i--);
				} else { // this is the hidden player
					if (players.get(i).isHome)
						players.get(i).setDirectPosition(new Vector2(homeGoalCoordinates.x, homeGoalCoordinates.y));
					else
						players.get(i).setDirectPosition(new Vector2(awayGoalCoordinates.x, awayGoalCoordinates.y));
				}
			}
		}

		// place the ball in the correct position
		if (selectionStack.size()>0 && selectionStack.get(screenShotNumber).getNumber() < 0)
			ballSprite.setTargetPosition(new Vector2(	(float) (selectionStack.get(screenShotNumber).mPosition.x	+ homeGoalCoordinates.width*.5),	(float) (selectionStack.get(screenShotNumber).mPosition.y	+ homeGoalCoordinates.height*.75)));
		else if (selectionStack.size()>0)
			ballSprite.setTargetPosition(selectionStack.get(screenShotNumber).targetPosition);
		else
			ballSprite.isVisible = false;
	}

	private void restartLevel() {
		
		// The live players are rebuilt from this.screenShots' first layout, which keeps the
		// positions resize last set, and each grid position gets a new Vector2.
		selectionStack = new ArrayList<PlayerSprite>();
		
		players = new ArrayList<PlayerSprite>();
		for (int i = 0; i < screenShots.get(0).size(); i++) {
			players.add(new PlayerSprite(screenShots.get(0).get(i).getmPosition(), screenShots.get(0).get(i).getNumber(), screenShots.get(0).get(i).isHome));
			players.get(i).mGridPostion = new Vector2(screenShots.get(0).get(i).mGridPostion);
		}
		isWin = false;
		isPause = false;
		isFail = false;
		isSubmitted = false;
		ballSprite.setVisible(false);
		// Runs after the flags are cleared so the ball returns to the first player on the fresh
		// stack.
		giveTheFirstRightPlayerTheBall();
	}

	private boolean validateResult() {
		return selectionStack.size() == screenShots.size() ? true : false;
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 input = new Vector3(screenX, screenY, 0);
		// Turns y-down screen pixels into world coordinates, matching the hit rectangles.
		input = viewport.unproject(input);
		
		lastTouchDown = new Vector2(input.x, input.y);
		
		return false;
	}
	
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Taps are ignored while assets load; the back-press handler covers that state.
		if (!AssetsLoader.doneLoading()) return false;
		
		Vector3 input = new Vector3(screenX, screenY, 0);
		input = viewport.unproject(input);
	
		float distSq = distSq(new Vector2(input.x,input.y), lastTouchDown); 
		// A long drag is re-measured from the touch-down point to a spot 50 units right and 50 up
		// from the current holder, so a drag started on the holder can still count. With an empty
		// stack the get throws and distSq stays 0.
		if (distSq > 15000) {
			// try to see if the move in only 50 pixel the player still available
			distSq = 0;
			try {
				distSq = distSq(lastTouchDown, new Vector2(50f + selectionStack.get(selectionStack.size() - 1).mPosition.x,	selectionStack.get(selectionStack.size() - 1).mPosition.y+50f));
			} catch (Throwable e) {
			}
		}
		

		Gdx.app.log("tracer", "distSq : (" + String.valueOf(distSq) + " )");
		
		// intercept in case of is pause 
		if (isPause){
			// Pause menu hit tests lower the touch y by 120 units; the win and fail menus use the
			// raw point.
			if (MenuSprite.middleButtonCoordinates.contains(input.x,input.y - 120f)) {
				isPause = !isPause;
				applicationListener.setAnalyticsEvent("Pause(Done button) _ level " + goalDetails.getLevelGoalId());
			} else if (MenuSprite.leftButtonCoordinates.contains(input.x,input.y -120f)) {
				isPause = !isPause;
				restartLevel();
				applicationListener.setAnalyticsEvent("Pause(Restart button) _ level " + goalDetails.getLevelGoalId());
			} else if (MenuSprite.rightButtonCoordinates.contains(input.x,input.y -120f)) {
				exitLevel();
				applicationListener.setAnalyticsEvent("Pause(Exit button) _ level " + goalDetails.getLevelGoalId());
			}
			// Every overlay branch returns true, so HUD buttons and players cannot be hit while a
			// menu is up.
			return true;
		}
		
		// intercept in case of is win
		else if (isWin){
			if  (MenuSprite.middleButtonCoordinates.contains(input.x,input.y)) {
				exitLevel();
				applicationListener.setAnalyticsEvent("Win(Done button) _ level " + goalDetails.getLevelGoalId());
			} else if (MenuSprite.leftButtonCoordinates.contains(input.x,input.y)) {
				restartLevel();
				applicationListener.setAnalyticsEvent("Win(Restart button) _ level " + goalDetails.getLevelGoalId());
			} else if (MenuSprite.rightButtonCoordinates.contains(input.x,input.y)) {
				exitLevel();
				applicationListener.setAnalyticsEvent("Win(Exit button) _ level " + goalDetails.getLevelGoalId());
			} 
			return true;
		}
		
		// intercept in case of is fail
		else if (isFail){
			if  (MenuSprite.middleButtonCoordinates.contains(input.x,input.y)) {
				// Done restarts only if a heart remains; otherwise it leaves the level.
				if (hearts > 0) restartLevel(); 
				else { 
					exitLevel();
				}
				applicationListener.setAnalyticsEvent("Fail(Done button with " + String.valueOf(hearts) + ") _ level " + goalDetails.getLevelGoalId());
			} else if (MenuSprite.leftButtonCoordinates.contains(input.x,input.y)) {
				
				if (hearts > 0) restartLevel(); 
				else applicationListener.showToast("You need hearts"); 
				applicationListener.setAnalyticsEvent("Fail(restart button with " + String.valueOf(hearts)  + ") _ level " + goalDetails.getLevelGoalId());
			} else if (MenuSprite.rightButtonCoordinates.contains(input.x,input.y)) {
				exitLevel();
				applicationListener.setAnalyticsEvent("Fail(exit) _ level " + goalDetails.getLevelGoalId());
			} 
			return true;
		}
		
		// a tap anywhere closes the roster overlay
		else if (isPlayersListShown) {
			// Any tap while the roster is open only closes it.
			isPlayersListShown = false;
			return true;
		}
		
		// pause button
		else if (settingsButtonCoordinates.contains(input.x, input.y)) {
			isPause = !isPause;
			return true;
		}
		
		// hints button
		else if (hintButtonCoordinates.contains(input.x, input.y)) {
			// A hint is spent locally and through the listener before the level's video link
			// opens; with no hints left the tap does nothing.
			if (hintsAvailable > 0) {
				applicationListener.setAnalyticsEvent("Hint Used _ level " + goalDetails.getLevelGoalId());
				applicationListener.decreaseHintsByOne(goalDetails.getLevelGoalId());
				hintsAvailable--;
				applicationListener.goToLink(videoEmbed);
			}
			return true;
		}
		
		// sponsor clicked
		else if( useSponsor && (sponsorSprite.sponsorLeftCoordinates.contains(input.x, input.y)  || sponsorSprite.sponsorRightCoordinates.contains(input.x, input.y)) ) {
			if (applicationListener!=null) applicationListener.goToLink(goalDetails.getSponsorUrl());
			applicationListener.setAnalyticsEvent("Sponsor clicked" + goalDetails.getLevelGoalId());
			return true;
		}
		
		// players list button
		else if (listButtonCoordinates.contains(input.x, input.y)) {
			isPlayersListShown = true;
			return true;
		}
		
		// coins panel: a rewarded video for coins
		else if (coinButtonCoordinates.contains(input.x, input.y)) {
			applicationListener.showVideoAd();
			return true;
		}
			
		
		
		// playing mode
		if (!isWin && !isFail && !isPause) {
			for (PlayerSprite playerSprite : players) { 
				// A tap counts only if it is inside the player, nothing is moving, it is not a
				// drag, the stack has at most as many entries as there are layouts, and the player
				// is not the current holder.
				if (playerSprite.getBoundingRectangle().contains(input.x,input.y) && !isSmthgMoving 
						&& distSq < 15000
						&& selectionStack.size() <= screenShots.size()
						&& (selectionStack.size() == 0 || !playerSprite.isEqual(selectionStack
										.get(selectionStack.size() - 1)))) {
					
					// Unlike the first entry, the live sprite itself is pushed, so later moves of
					// that player also move its stack entry.
					selectionStack.add(playerSprite);
					resetSelection();
					
					playerSprite.setSelected(true);
					selectionStack.get(selectionStack.size() - 1).setSelected(true);

					// get ball sprite ready to animate to the next player
					ballSprite.setVisible(true);
					if (selectionStack
							.size() == 0) {
						ballSprite.setVisible(false);
					} else if (selectionStack
							.size() == 1) {
						// if it's the first time do not animate move
						ballSprite.position = new Vector2(selectionStack.get(0).mPosition);
						ballSprite.targetPosition = new Vector2(selectionStack.get(0).mPosition);
						ballSprite.setVisible(true);
					} else {
						setBallTargetPosition(playerSprite);
					}

					// initiate the move for all players
					movePlayers();

				}
			
			}
			// Checked after each play-mode tap, whether or not a player was picked.
			applyResultCheck();
		}
		else if (mainMenuButtonCoordinates.contains(input.x, input.y)) {
			Gdx.app.exit();
		}
		else if (restartMenuButtonCoordinates.contains(input.x, input.y)) {
			restartLevel();
		}
		
		
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}

package com.renvodex.shootfilgoal;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Keeps its own position, target and visibility in fields rather than using the Actor's position.
 */
public class PlayerSprite extends Actor {

    /**
     * Current position of the sprite
     */
    Vector2 mPosition;

    /**
     * Current position of the sprite on the grid
     */
    Vector2 mGridPostion;

    /**
     * Target position that the sprite is currently going to
     */
    Vector2 targetPosition;

    /**
     * Moving speed of the sprite
     */
    private Vector2 speed;

    /**
     * Flag to check if the sprite is currently moving towards a target position
     */
    boolean isMoving;

    private int number;

    /**
     * Whether the player is currently selected
     */
    boolean isSelected;

    boolean isHome;

    boolean isVisible;

    /**
     * Creates a new player sprite and sets its position vectors
     * @param position Current position vector
     * @param number The number of this player
     * @param isHome Define the team owner of the player, home or away
     */

    public PlayerSprite(Vector2 position, int number, boolean isHome) {
        this.mPosition = new Vector2(position.x,position.y);
        this.targetPosition = new Vector2(position.x,position.y);
        this.mGridPostion = new Vector2(0,0);
        this.speed = new Vector2(0,0);
        this.number=number;
        this.isHome = isHome;
        this.isVisible = true;
    }

    public PlayerSprite(float x,float y,int number,boolean isHome)
    {

        this.mPosition = new Vector2(x,y);
        this.targetPosition = new Vector2(x,y);
        this.mGridPostion = new Vector2(0,0);
        this.speed = new Vector2(0,0);
        this.number=number;
        this.isHome = isHome;
        this.isVisible = true;

    }

    public PlayerSprite(int number,boolean isHome)
    {

        this.mPosition = new Vector2(0,0);
        this.targetPosition = new Vector2(0,0);
        this.mGridPostion = new Vector2(0,0);
        this.speed = new Vector2(0,0);
        this.number=number;
        this.isHome = isHome;
        this.isVisible = true;

    }


    /**
     * Calculates the squared distance between two points
     * @param p1 First point
     * @param p2 Second point
     * @return Squared distance between two points
     */
    private static float distSq(Vector2 p1, Vector2 p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;

        return dx*dx + dy*dy;
    }

    /**
     * Returns the rectangle of the sprite to check collision with other objects
     * @return Rectangle object correspond to the dimensions of the sprite
     */
    Rectangle getBoundingRectangle()
    {
        // A negative number stands for the goal of the team
        if(this.number<0)
        {
            // Returns a copy of the goal rectangle, so the caller can change it without moving the
            // goal coordinates.
            if(isHome) return new Rectangle(GameScreen.homeGoalCoordinates.x, GameScreen.homeGoalCoordinates.y, GameScreen.homeGoalCoordinates.width,GameScreen.homeGoalCoordinates.height );
            else  return new Rectangle(GameScreen.awayGoalCoordinates.x, GameScreen.awayGoalCoordinates.y, GameScreen.awayGoalCoordinates.width,GameScreen.awayGoalCoordinates.height );

        }
        else return new Rectangle(mPosition.x - 51,mPosition.y - 41, 102, 102);
    }

    BoundingBox getBoundingBox()
    {
        if(this.number<0)
        {
            // Goal boxes use fixed coordinates here, not the GameScreen rectangles that
            // getBoundingRectangle reads.
            if(isHome) return new BoundingBox(new Vector3(1265,320,0), new Vector3(1345,540,0));
            else  return new BoundingBox(new Vector3(110,320,0), new Vector3(190,540,0));

        }
        else return new BoundingBox(new Vector3(mPosition.x - 51,mPosition.y - 41,0),new Vector3(mPosition.x - 51 + 102,mPosition.y-41+102,0));
    }

    /**
     * Returns the player number
     * @return The player number
     */
    int getNumber()
    {
        return this.number;

    }

    /**
     * Hides or shows the current sprite
     * @param visible True to show the sprite, False to hide the sprite
     */
    @Override
    public void setVisible(boolean visible) {
        // Only this field is set; Actor's own visible flag is left unchanged.
        this.isVisible = visible;
    }

    /**
     * Sets this player as a selected player
     * @param isSelected True for selected. False for unselected
     */
    void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    /**
     * Sets the target position of this sprite, and calculates the speed of the sprite towards it
     * @param toPosition The target position
     */
    public void setTargetPosition(Vector2 toPosition)
    {
        // Only positive numbers move. Goals (negative numbers) and number 0 ignore a new target.
        if(this.number>0) {
            this.targetPosition = new Vector2(toPosition.x,toPosition.y);
            float speedFactor;

            // Within about 100 px (distance squared below 9999), speed is the whole distance, so
            // the move finishes in one step. Otherwise it takes 50 steps. For example, a target
            // 300 px away moves 6 px per call.
            if (distSq(mPosition, targetPosition) < 9999) speedFactor = 1.0f;
            else speedFactor = 50.0f;

            speed = (new Vector2((targetPosition.x - mPosition.x) / speedFactor, (targetPosition.y - mPosition.y) / speedFactor));
            isMoving = true;
        }
    }

    /**
     * Moves the sprite one step towards its target position, according to its speed
     */
    public void reCalculatePosition()
    {
        if(speed.x!=0) mPosition.x = mPosition.x + speed.x;
        if(speed.y!=0) mPosition.y = mPosition.y + speed.y;
        // Snaps onto the target once within about 3.16 px (sqrt 10). This absorbs float error left
        // over from the 50-step moves.
        if(distSq(mPosition,targetPosition) <=10)
        {
            // A copy is stored because mPosition is later changed in place; sharing the object
            // with targetPosition would drag the target along.
            mPosition = new Vector2(targetPosition);
            speed =new Vector2(0,0);
            isMoving = false;

        }
    }

    /**
     * Sets a direct position to the owner sprite, without animating the movement
     * @param position The destination location
     */
    void setDirectPosition(Vector2 position) {
        // An unfinished move ends here, so it does not keep stepping from the new point.
        this.mPosition = new Vector2(position.x,position.y);
        this.targetPosition = new Vector2(position.x,position.y);
        speed = new Vector2(0,0);
        isMoving = false;
    }

    public PlayerSprite setGridPosition(Vector2 position)
    {

        this.mGridPostion = new Vector2(position.x,position.y);
        // Returns this so calls can be chained.
        this.mPosition = new Vector2(mapToGridX(position.x) + 60,mapToGridY(position.y)-80);
        this.targetPosition = new Vector2(mapToGridX(position.x) + 60,mapToGridY(position.y)-80);

        return this;
    }

    /**
     * rePositionToGrid uses the same +60 / -80 offsets as this overload.
     */
    public PlayerSprite setGridPosition(float x,float y)
    {

        this.mGridPostion = new Vector2(x,y);
        this.mPosition = new Vector2(mapToGridX(x) + 60,mapToGridY(y)-80);
        this.targetPosition = new Vector2(mapToGridX(x) + 60,mapToGridY(y)-80);

        return this;
    }


    public Vector2 getmPosition() {
        return mPosition;
    }

    public void setmPosition(float x,float y) {
        mPosition = new Vector2(x, y);
    }

    public void setmPosition(Vector2 position)
    {
        this.mPosition=new Vector2(position);
    }

    public void rePositionToGrid()
    {
        this.mPosition = new Vector2(mapToGridX(mGridPostion.x) + 60,mapToGridY(mGridPostion.y)-80);
        this.targetPosition = new Vector2(mapToGridX(mGridPostion.x) + 60,mapToGridY(mGridPostion.y)-80);
        speed = new Vector2(0,0);
        isMoving = false;

    }
    /**
     * Identity is team side plus number; position and selection state are ignored.
     */
    boolean isEqual(PlayerSprite player2)
    {
        if(this.getNumber() == player2.getNumber() && this.isHome == player2.isHome) return true;
        else return false;
    }

    @Override
    public boolean equals(Object player2) {
        return isEqual((PlayerSprite) player2);
    }

    private float mapToGridX(float xPos)
    {
        // The playground is split into 10 columns, each width/10 + 1 wide. For example, width 1000
        // and column 3 give x + 3 * 101.
        return (GameScreen.PLAYGROUND_COORD.x + (xPos * ((GameScreen.PLAYGROUND_COORD.width / GameScreen.PLAYGROUND_GRID_X_COUNT)+1)));
    }

    private float mapToGridY(float yPos)
    {
        // The row index is shifted by one, so row 0 lands one row height above the playground's y.
        // For example, height 500 and row 0 give y + 101.
        return (GameScreen.PLAYGROUND_COORD.y + ((yPos+1) * ((GameScreen.PLAYGROUND_COORD.height / GameScreen.PLAYGROUND_GRID_Y_COUNT)+1)));

    }
}

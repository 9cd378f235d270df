/*
 * A sliding-puzzle tile sprite that stores its value, its current grid row and column, and a saved
 * screen position in trueX and trueY. A touch-down on a tile is forwarded to the shared static
 * GameActivity, so that field must be assigned before any tile can be touched. inPosition checks
 * whether the tile's current slot matches its value, using the row length from Const, and treats
 * value 0, the hidden blank, as belonging in the last slot.
 */
package ru.minoza.games.puzzle15.entity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ru.minoza.games.puzzle15.activity.GameActivity;
import ru.minoza.games.puzzle15.utils.Const;

public class Puzzle extends Sprite{
	private int row;
	
	private int column;
	
	/**
	 * Puzzle value (0-N)
	 */
	private int value;

	/**
	 * Puzzle value (0-N)
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Puzzle value (0-N)
	 */
	public void setValue(int value) {
		// Value 0 marks the blank tile, which is hidden here; other values leave visibility as it
		// is.
		this.value = value;
		if (value==0)
			setVisible(false);
	}

	private float trueX;	
	public float getTrueX(){
		// A stored 0 counts as unset and falls back to the sprite's current X, so a real position
		// of exactly 0 cannot be told apart from unset.
		return trueX==0?getX():trueX;
	}
	public void setTrueX(float x){
		trueX=x;
	}	
	private float trueY;
	public float getTrueY(){
		return trueY==0?getY():trueY;
	}
	public void setTrueY(float y){
		trueY=y;
	}


	public Puzzle(float pX, float pY, TextureRegion pTextureRegion,int value,int row,int column) {
		super(pX, pY, pTextureRegion);
		setValue(value);
		setTrueX(pX);
		setTrueY(pY);
		this.row=row;
		this.column=column;
	}
	
	/**
	 * Shared by all tiles and read on every touch-down; it stays null until assigned.
	 */
	public static GameActivity game;
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only ACTION_DOWN reaches the game, but true is returned for every action, so move and up
        // events are consumed too.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        	game.itemTouched(this);
        }
		return true;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setColumn(int column) {
		this.column = column;
	}
	@Override
		public String toString() {
		return "Value: "+getValue()+". Row: "+getRow()+". Column: "+getColumn()+".";
	}
	public boolean inPosition() {
		// The slot number is row*COUNT_IN_ROW+column+1, e.g. row 1, column 1 in a 4-wide grid
		// gives 6, so tile 6 is in place there; the blank is in place only in slot COUNT, row 3,
		// column 3 (3*4+3+1=16).
		return getValue()==0?((Const.getCount()==getRow()*Const.getCOUNT_IN_ROW()+getColumn()+1)):(getValue()==getRow()*Const.getCOUNT_IN_ROW()+getColumn()+1);
	}
}

/*
 * Starts the OpenFeint SDK when the application process is created, passing settings built from
 * the static strings below and an anonymous delegate that overrides nothing.
 */
package ru.minoza.games.puzzle15;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;

public class Puzzle15Application extends Application {
	
	private OpenFeintSettings settings;
	static final String gameID  = "YOUR_OPENFEINT_GAME_ID";
	static final String gameKey  = "YOUR_OPENFEINT_GAME_KEY";
	static final String gameName = "Puzzle15";
	static final String gameSecret = "YOUR_OPENFEINT_GAME_SECRET";
 
	@Override
	public void onCreate() {
		super.onCreate();
		// The constructor takes name, key, secret, id, which is not the order the fields are
		// declared in.
		settings = new OpenFeintSettings(gameName, gameKey, gameSecret, gameID);
		OpenFeint.initialize(this, settings, new OpenFeintDelegate() {
		});
	}
}

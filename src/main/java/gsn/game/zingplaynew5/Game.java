package gsn.game.zingplaynew5;

import gsn.zingplay.ZingPlay;

/**
 * Holds the running game activity for the code that the native game calls through ZPJNI.
 */
public class Game {
    private static final Game instance = new Game();

    public HelloCpp cocosGame;

    public static Game getInstance() {
        return instance;
    }

    public void initGame(HelloCpp activity) {
        cocosGame = activity;
        ZingPlay.shared().setListener(activity);
    }
}

package ee.dustland.android.dustlandsudoku;

import android.app.Activity;

/**
 * Stand-in for the game screen that the splash opens. The game lies outside this project and is
 * not rebuilt here.
 */
public class NativeActivity extends Activity {
}

/*
 * Builds the full keyboard and the alphabet keyboard over one keyboard view and links them through
 * a KeyboardController. initKeyboards must run first, since it creates both keyboards. hide() then
 * looks up the key views, and show() attaches listeners that dereference them, so hide() has to be
 * called before show().
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;

import app.math.editor.MainFragment;
import com.quanefen.android.app.ad.R;

/*
전체 키보드와 알파벳 키보드를 생성하고 연결한다.
 */

public class KeyboardHolder {

    public View containerView;
    public View rootView;
    public View keyboardView;
    public Context context;
    public MainFragment.MainCallbacks callback;
    public FullKeyboard fullKeyboard;
    public AlphabetKeyboard alphabetKeyboard;
    public KeyboardController inputHandler;


    /**
     * Only stores references; every keyboard field stays null until initKeyboards runs.
     */
    public KeyboardHolder(Context context, MainFragment.MainCallbacks callback, View rootView, View containerView) {
        this.context = context;
        this.callback = callback;
        this.rootView = rootView;
        this.containerView = containerView;
    }

    public void show() {
        fullKeyboard.bindKeyListeners();
        fullKeyboard.resetQwertyPanel();
        alphabetKeyboard.attachListeners();
    }

    public void hide() {
        fullKeyboard.findKeyViews();
        fullKeyboard.initQwertyPanel();
        alphabetKeyboard.findKeys();
    }


    public AlphabetKeyboard getAlphabetKeyboard() { return alphabetKeyboard; }
    public FullKeyboard getFullKeyboard() {
        return fullKeyboard;
    }
    public View getContainerView() {return containerView;}
    public View getKeyboardView() {return keyboardView;}

    public void initKeyboards() {

        this.keyboardView = rootView.findViewById(R.id.keyboard_full);

        fullKeyboard = new FullKeyboard(context, keyboardView,containerView, callback);
        fullKeyboard.createPanels();

        // Receives the QWERTY and Greek panels created by createPanels, so its shift key toggles
        // the same panel objects fullKeyboard holds.
        alphabetKeyboard = new AlphabetKeyboard(
                context,
                keyboardView,
                callback,
                containerView,
                fullKeyboard.getQwertyPanel(),
                fullKeyboard.getGreekPanel()
        );
        // The controller gets the full keyboard's layout and the alphabet keyboard, and
        // setSelector hands it back to fullKeyboard, linking the two keyboards.
        inputHandler = new KeyboardController(fullKeyboard.getLayout(), alphabetKeyboard);

        fullKeyboard.setSelector(inputHandler);

    }
}

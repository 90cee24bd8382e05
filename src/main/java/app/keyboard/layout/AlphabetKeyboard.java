/*
 * Drives the shared bottom row of the letter keyboards: space, delete, the two cursor keys and
 * shift, each forwarded to MainCallbacks. The constructor only stores references, so findKeys must
 * run before attachListeners, setMode or any shift update, because all of them dereference the key
 * fields. Shift state itself lives in the QWERTY and Greek panels passed in. This class toggles
 * the panel that matches the current layout, shows its state in the shift key's icon, and enables
 * shift only for those two layouts.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import app.math.editor.MainFragment;
import app.promo.util.MatrixMode;
import com.quanefen.android.app.ad.R;

public class AlphabetKeyboard {

    public View parentView;
    public View rootContainer;
    public GreekKeyboard greekShiftState;
    public QwertyKeyboard latinShiftState;
    /**
     * Starts as QWERTY until setMode changes it; the shift listener and updateShiftIcon read it on
     * every call.
     */
    public KeyboardLayout layout = KeyboardLayout.QWERTY;

    //버튼 정의
    public View bottomView;
    /**
     * All null until findKeys fills them from bottomView.
     */
    public ImageButton cursorLeftKey, spaceKey, deleteKey, shiftKey, cursorRightKey;
    public MainFragment.MainCallbacks callback;


    // 버튼별 리스너 정의
    public View.OnClickListener spaceListener = new View.OnClickListener() {
        public void onClick(final View view) {
            callback.insertSpace();
        }
    };
    public View.OnClickListener deleteListener = new View.OnClickListener() {
        public void onClick(final View view) {
            callback.deleteChar();
        }
    };
    /**
     * cursorLeftKey moves the cursor left (true) and cursorRightKey right (false).
     */
    public View.OnClickListener cursorLeftListener = new View.OnClickListener() {
        public void onClick(final View view) {
            callback.moveCursor(true);
        }
    };
    public View.OnClickListener cursorRightListener = new View.OnClickListener() {
        public void onClick(final View view) {
            callback.moveCursor(false);
        }
    };
    /**
     * Toggles only the panel of the current layout, then redraws the icon. In any other layout
     * nothing is toggled and updateShiftIcon leaves the image alone, and updateShiftStyle has
     * already disabled the key there.
     */
    public View.OnClickListener shiftClickListener = new View.OnClickListener() {
        public void onClick(View v){
            if (layout == KeyboardLayout.QWERTY) {
                latinShiftState.toggleShift();
            }
            else if (layout == KeyboardLayout.GREEK){
                greekShiftState.toggleShift();
            }
            updateShiftIcon();
        }
    };

    // 생성자
    public AlphabetKeyboard(final Context context,
                            final View root_view,
                            final MainFragment.MainCallbacks callback,
                            final View rootContainer,
                            final QwertyKeyboard lShiftState,
                            final GreekKeyboard gShiftState) {
        this.parentView = root_view;
        this.callback = callback;
        // bottomView is looked up inside root_view, not rootContainer; findKeys and getView both
        // go through it.
        this.bottomView = root_view.findViewById(R.id.bottom_keyboard);
        this.rootContainer = rootContainer;
        this.latinShiftState = lShiftState;
        this.greekShiftState = gShiftState;
    }

    // 주기능 : 리스너 할당
    public void attachListeners(){
        spaceKey.setOnClickListener(spaceListener);
        deleteKey.setOnClickListener(deleteListener);
        cursorLeftKey.setOnClickListener(cursorLeftListener);
        cursorRightKey.setOnClickListener(cursorRightListener);
        shiftKey.setOnClickListener(shiftClickListener);
    }


    // bottomView => 는 모두 xml로 되어 있으니 id 접근으로 null 값만 하나씩 대체해주면 완성
    public void findKeys(){
        cursorLeftKey     = bottomView.findViewById(R.id.key_2minus);
        spaceKey          = bottomView.findViewById(R.id.key_32);
        deleteKey         = bottomView.findViewById(R.id.key_5minus);
        shiftKey          = bottomView.findViewById(R.id.key_shift);
        cursorRightKey    = bottomView.findViewById(R.id.key_46);
    }

    /**
     * For QWERTY and Greek, restores the dark key background and enables shift. Any other layout
     * gets the plain shift image, a grey background and a disabled key, so the key stops receiving
     * clicks. The icon for the enabled case is not set here; updateShiftIcon sets it from the
     * panel's state.
     */
    public void updateShiftStyle(KeyboardLayout layout){

        if (layout == KeyboardLayout.QWERTY || layout == KeyboardLayout.GREEK){
            shiftKey.setBackground(this.getView().getResources().getDrawable(R.drawable.button_dark_keyboard));
            shiftKey.setEnabled(true);
        }
        else {
            shiftKey.setImageResource(R.drawable.sym_keyboard_shift_holo_dark);
            shiftKey.setBackgroundColor(this.getView().getResources().getColor(R.color.grey_400)); // 비활성화 색상
            shiftKey.setEnabled(false);
        }
        return;
    }

    public View getView() {
        return bottomView;
    }

    public void refreshShift() {
        updateShiftIcon();
    }

    /**
     * Stores the layout before restyling so later shift clicks and icon refreshes use the new one.
     */
    public void setMode(KeyboardLayout layout) {
        this.layout = layout;
        updateShiftStyle(layout);
    }

    /**
     * Maps the active panel's shift state to an icon: DISABLED gives the plain shift image, MIDDLE
     * the holo locked image, and any other state the lxx locked image. In layouts other than
     * QWERTY and Greek the icon stays as it was.
     */
    public void updateShiftIcon() {
        if (layout == KeyboardLayout.QWERTY) {
            if (latinShiftState.getShiftState() == MatrixMode.DISABLED) {
                shiftKey.setImageResource(R.drawable.sym_keyboard_shift_holo_dark);
            } else if (latinShiftState.getShiftState() == MatrixMode.MIDDLE) {
                shiftKey.setImageResource(R.drawable.sym_keyboard_shift_locked_holo_dark);
            } else {
                shiftKey.setImageResource(R.drawable.sym_keyboard_shift_locked_lxx_dark);
            }
        } else if (layout == KeyboardLayout.GREEK) {
            if (greekShiftState.getShiftState() == MatrixMode.DISABLED) {
                shiftKey.setImageResource(R.drawable.sym_keyboard_shift_holo_dark);
            } else if (greekShiftState.getShiftState() == MatrixMode.MIDDLE) {
                shiftKey.setImageResource(R.drawable.sym_keyboard_shift_locked_holo_dark);
            } else {
                shiftKey.setImageResource(R.drawable.sym_keyboard_shift_locked_lxx_dark);
            }
        }
    }

}

/*
 * Forwards layout switches and shift refreshes to the stored AlphabetKeyboard; the layout argument
 * given to the constructor is not kept.
 */
package app.keyboard.layout;

public class KeyboardController {


    public AlphabetKeyboard handler;


    public KeyboardController(KeyboardLayout layout, AlphabetKeyboard handler) {
        this.handler = handler;
    }


    public void showKeyboard(KeyboardLayout layout){
        this.handler.setMode(layout);
    }
    public void refreshShift(){
        this.handler.refreshShift();
    }

}

package app.keyboard.layout;

public class KeyboardController {


    public AlphabetKeyboard handler;


    /**
     * The layout argument is not stored; only the handler is kept.
     */
    public KeyboardController(KeyboardLayout layout, AlphabetKeyboard handler) {
        this.handler = handler;
    }


    public void showKeyboard(KeyboardLayout layout){
        this.handler.setMode(layout);
    }
    /**
     * Hiding only refreshes the handler's shift.
     */
    public void hideKeyboard(){
        this.handler.refreshShift();
    }

}

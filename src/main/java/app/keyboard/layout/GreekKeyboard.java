/*
 * Drives an on-screen Greek letter keyboard that turns key presses into LaTeX commands and passes
 * them to a MainFragment.MainCallbacks listener. The constructor finds the keyboard view and fills
 * two lookup tables: one from lowercase letters to lowercase commands, and one from "u"-prefixed
 * lowercase letters to capital forms. Callers must run bindViews before setListeners,
 * refreshLabels or toggleShift, because the button fields stay null until then. A three-state
 * shift value, shared by onClick, toggleShift and applyCase, decides both the case of the key
 * labels and which table a press reads from.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quanefen.android.app.ad.R;

import java.util.HashMap;

import app.math.editor.MainFragment;
import app.promo.util.MatrixMode;

/**
 * Greek letters Keyboard
 *
 */
public class GreekKeyboard implements  View.OnClickListener {

    /**
     * Filled by bindViews from the keyboard view. onClick reads each label back as its lookup key,
     * so a lowercased label must match a greekMap key.
     */
    public Button alpha;
    public Button betha;
    public Button gama;
    public Button delta;
    public Button epsilon;
    public Button zeta;
    public Button eta;
    public Button theta;
    public Button iota;
    public Button kappa;
    public Button lambda;
    public Button mu;
    public Button nu;
    public Button xi;
    public Button omicron;
    public Button pi;
    public Button rho;
    public Button sigma;
    public Button tau;
    public Button upsilon;
    public Button phi;
    public Button chi;
    public Button psi;
    public Button omega;


    /**
     * Starts at MIDDLE, so the first letter typed after creation comes out capital and the state
     * then falls to DISABLED.
     */
    public MatrixMode shiftState = MatrixMode.MIDDLE;
    public View keyboardView;
    public View parentView;
    public MainFragment.MainCallbacks listener;
    /**
     * Set by bindViews and never reset here. isInitialized reports it so callers can tell whether
     * the button fields are filled.
     */
    public boolean initialized = false;
    /**
     * Maps a lowercase Greek letter to its LaTeX command and is read only in the DISABLED state.
     */
    public HashMap<String, String> greekMap;
    /**
     * The key is "u" plus the lowercase letter and the value is the capital form; it is read in
     * the MIDDLE and ENABLED states.
     */
    public HashMap<String, String> unicodeMap;


    /**
     * Looks the keyboard up inside parentView, so parentView must already hold the greek_keyboard
     * view. context is not used here, and the buttons are not bound yet.
     */
    public GreekKeyboard(Context context, View parentView, MainFragment.MainCallbacks listener) {
        this.parentView = parentView;
        this.listener = listener;

        keyboardView = parentView.findViewById(R.id.greek_keyboard);


        initGreekMap();
        initUnicodeMap();

    }

    /**
     * Routes every letter key to this object's onClick. The shift and delete ids handled there are
     * not registered here.
     */
    public void setListeners() {
        alpha.setOnClickListener(this);
        betha.setOnClickListener(this);
        gama.setOnClickListener(this);
        delta.setOnClickListener(this);
        epsilon.setOnClickListener(this);
        zeta.setOnClickListener(this);
        eta.setOnClickListener(this);
        theta.setOnClickListener(this);
        iota.setOnClickListener(this);
        kappa.setOnClickListener(this);
        lambda.setOnClickListener(this);
        mu.setOnClickListener(this);
        nu.setOnClickListener(this);
        xi.setOnClickListener(this);
        omicron.setOnClickListener(this);
        pi.setOnClickListener(this);
        rho.setOnClickListener(this);
        sigma.setOnClickListener(this);
        tau.setOnClickListener(this);
        upsilon.setOnClickListener(this);
        phi.setOnClickListener(this);
        chi.setOnClickListener(this);
        psi.setOnClickListener(this);
        omega.setOnClickListener(this);
    }

    /**
     * Takes the same step as the shift key in onClick: advance the state, then relabel every key.
     */
    public void toggleShift(){
        shiftState = nextState(shiftState);
        refreshLabels();
    }


    /**
     * From MIDDLE it returns ENABLED, from ENABLED it returns DISABLED, and from DISABLED or any
     * other value it returns MIDDLE.
     */
    public MatrixMode nextState(MatrixMode state){
        return (state == MatrixMode.ENABLED) ? MatrixMode.DISABLED : (state == MatrixMode.MIDDLE) ? MatrixMode.ENABLED : MatrixMode.MIDDLE;
    }



    /**
     * The flag is set before the lookups. The casts require Button widgets for these ids in the
     * layout.
     */
    public void bindViews() {
        initialized = true;
        alpha = (Button) keyboardView.findViewById(R.id.alpha);
        betha = (Button) keyboardView.findViewById(R.id.betha);
        gama = (Button) keyboardView.findViewById(R.id.gama);
        delta = (Button) keyboardView.findViewById(R.id.delta);
        epsilon = (Button) keyboardView.findViewById(R.id.epsilon);
        zeta = (Button) keyboardView.findViewById(R.id.zeta);
        eta = (Button) keyboardView.findViewById(R.id.eta);
        theta = (Button) keyboardView.findViewById(R.id.theta);
        iota = (Button) keyboardView.findViewById(R.id.iota);
        kappa = (Button) keyboardView.findViewById(R.id.kappa);
        lambda = (Button) keyboardView.findViewById(R.id.lambda);
        mu = (Button) keyboardView.findViewById(R.id.mu);
        nu = (Button) keyboardView.findViewById(R.id.nu);
        xi = (Button) keyboardView.findViewById(R.id.xi);
        omicron = (Button) keyboardView.findViewById(R.id.omicron);
        pi = (Button) keyboardView.findViewById(R.id.pi);
        rho = (Button) keyboardView.findViewById(R.id.rho);
        sigma = (Button) keyboardView.findViewById(R.id.sigma);
        tau = (Button) keyboardView.findViewById(R.id.tau);
        upsilon = (Button) keyboardView.findViewById(R.id.upsilon);
        phi = (Button) keyboardView.findViewById(R.id.phi);
        chi = (Button) keyboardView.findViewById(R.id.chi);
        psi = (Button) keyboardView.findViewById(R.id.psi);
        omega = (Button) keyboardView.findViewById(R.id.omega);

    }


    /**
     * Applies the current shift state to all 24 letter keys. Call it after each state change,
     * since labels are not updated otherwise.
     */
    public void refreshLabels() {
        applyCase(alpha);
        applyCase(betha);
        applyCase(gama);
        applyCase(delta);
        applyCase(epsilon);
        applyCase(zeta);
        applyCase(eta);
        applyCase(theta);
        applyCase(iota);
        applyCase(kappa);
        applyCase(lambda);
        applyCase(mu);
        applyCase(nu);
        applyCase(xi);
        applyCase(omicron);
        applyCase(pi);
        applyCase(rho);
        applyCase(sigma);
        applyCase(tau);
        applyCase(upsilon);
        applyCase(phi);
        applyCase(chi);
        applyCase(psi);
        applyCase(omega);
    }


    /**
     * Once the Java escapes are read, each value is a single-backslash command; for example, α
     * maps to \alpha.
     */
    public void initGreekMap() {
        greekMap = new HashMap<>();
        greekMap.put("α","\\alpha");
        greekMap.put("β","\\beta");
        greekMap.put("γ","\\gamma");
        greekMap.put("δ","\\delta");
        greekMap.put("ε","\\epsilon");
        greekMap.put("ζ","\\zeta");
        greekMap.put("η","\\eta");

        greekMap.put("θ","\\theta");
        greekMap.put("ι","\\iota");
        greekMap.put("κ","\\kappa");
        greekMap.put("λ","\\lambda");
        greekMap.put("μ","\\mu");
        greekMap.put("ν","\\nu");
        greekMap.put("ξ","\\xi");
        greekMap.put("ο","\\omicron");
        greekMap.put("π","\\pi");
        greekMap.put("ρ","\\rho");
        greekMap.put("σ","\\sigma");
        greekMap.put("τ","\\tau");
        greekMap.put("υ","\\upsilon");
        greekMap.put("φ","\\phi");
        greekMap.put("χ","\\chi");
        greekMap.put("ψ","\\psi");
        greekMap.put("ω","\\omega");

    }

    /**
     * Letters whose capital looks like a Latin letter map to \mathrm of that letter, such as uη to
     * \mathrm{H}. The others map to LaTeX capital commands, such as uγ to \Gamma.
     */
    public void initUnicodeMap() {
        unicodeMap = new HashMap<>();
        unicodeMap.put("uα","\\mathrm{A}");
        unicodeMap.put("uβ","\\mathrm{B}");
        unicodeMap.put("uγ","\\Gamma");
        unicodeMap.put("uδ","\\Delta");
        unicodeMap.put("uε","\\mathrm{E}");
        unicodeMap.put("uζ","\\mathrm{Z}");
        unicodeMap.put("uη","\\mathrm{H}");

        unicodeMap.put("uθ","\\Theta");
        unicodeMap.put("uι","\\mathrm{I}");
        unicodeMap.put("uκ","\\mathrm{K}");
        unicodeMap.put("uλ","\\Lambda");
        unicodeMap.put("uμ","\\mathrm{M}");
        unicodeMap.put("uν","\\mathrm{N}");
        unicodeMap.put("uξ","\\Xi");

        unicodeMap.put("uο","\\mathrm{O}");
        unicodeMap.put("uπ","\\Pi");
        unicodeMap.put("uρ","\\mathrm{P}");
        unicodeMap.put("uσ","\\Sigma");
        unicodeMap.put("uτ","\\mathrm{T}");
        unicodeMap.put("uυ","\\Upsilon");
        unicodeMap.put("uφ","\\Phi");
        unicodeMap.put("uχ","\\mathrm{X}");
        unicodeMap.put("uψ","\\Psi");
        unicodeMap.put("uω","\\Omega");
    }

    public MatrixMode getShiftState() {

        return shiftState;
    }

    public View getView() {
        return keyboardView;
    }


    public boolean isInitialized() {
        return initialized;
    }


    /**
     * Stores the state without relabeling; call refreshLabels afterwards to keep the labels in
     * step.
     */
    public void setShiftState(MatrixMode shiftState) {
        this.shiftState = shiftState;
    }


    /**
     * Labels are lowercase only in DISABLED, while MIDDLE and ENABLED both show uppercase.
     * Clearing the transformation method stops the button from re-casing the text this method
     * sets.
     */
    public void applyCase(Button b) {
        boolean lowercase = shiftState == MatrixMode.DISABLED;
        b.setTransformationMethod(null);
        b.setText(lowercase? b.getText().toString().toLowerCase() : b.getText().toString().toUpperCase());
    }


    @Override
    public void onClick(View v) {

        Button  keyButton=null;
        ImageButton imageButton = null;

        // The id comes from whichever cast matched, so v is expected to be a Button or an
        // ImageButton.
        if( v instanceof  ImageButton) {
            imageButton = (ImageButton) v;
        } else
        if( v instanceof  Button) {
            keyButton = (Button) v;
        }

        int id = (imageButton!=null)?imageButton.getId():keyButton.getId();


        // Shift advances the state and relabels, key_5minus deletes through the listener, and
        // every other id inserts a letter.
        if(id==R.id.key_shift ||id==R.id.key_5minus) {
            if(id ==R.id.key_shift) {
                shiftState = nextState(shiftState);
                refreshLabels();
            }else
            if(id ==R.id.key_5minus){
                listener.deleteChar();
            }

        }else {


            String symbol;
            // MIDDLE gives one capital. The shown label, say Α, is lowercased to α and looked up
            // as uα to give \mathrm{A}; the state then drops to DISABLED and the labels turn
            // lowercase.
            if(shiftState.equals(MatrixMode.MIDDLE)) {
                symbol = ((Button) v).getText().toString().toLowerCase();
                symbol = unicodeMap.get("u"+symbol);
                shiftState = MatrixMode.DISABLED;
                refreshLabels();
            }else{
                // ENABLED acts as a lock: it does the same capital lookup but leaves the state
                // unchanged.
                if (shiftState.equals(MatrixMode.ENABLED)) {
                    String c =  ((Button) v).getText().toString().toLowerCase();
                    symbol = unicodeMap.get("u"+c);
                }else {
                    // In DISABLED the labels are already lowercase, so the text is used directly
                    // as the greekMap key.
                    symbol = ((Button) v).getText().toString();
                    symbol = greekMap.get(symbol);
                }
            }

            // A label missing from the chosen table yields null, which is passed on unchanged.
            listener.onInsert(symbol);
        }
    }

}

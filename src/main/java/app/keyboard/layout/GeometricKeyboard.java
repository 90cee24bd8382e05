/*
 * Runs the geometry symbol panel: 30 keys, all handled by one click listener on this instance.
 * Each click turns the key's view id into text through a SymbolLabels table loaded with
 * loadGeometrySymbols and hands it to MainCallbacks.onInsert. The constructor only finds the panel
 * view and loads that table. findButtons must run before bindListeners, because binding
 * dereferences the key fields, and findButtons also lowercases the one text key.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

public class GeometricKeyboard implements View.OnClickListener {

    //구조 정의
    public View geometricView;
    public View rootView;
    public MainFragment.MainCallbacks callback;
    /**
     * Owned by this keyboard and filled once by loadGeometrySymbols; onClick uses it for every key
     * with no special cases.
     */
    public SymbolLabels keyMapper;


    //버튼
    public ImageButton geoSinKey, geoCosKey, geoTanKey;
    public ImageButton arcSinKey, arcCosKey, arcTanKey;
    public ImageButton sinhKey, coshKey, tanhKey;
    public ImageButton frownKey, perpKey;
    public ImageButton parallelKey, notParallelKey;          // 평행
    /**
     * The only plain Button among the keys; styleThetaButton lowercases its text, while the
     * ImageButton keys carry no text.
     */
    public Button thetaButton;
    public ImageButton shortParallelKey, notShortParallelKey; // 평행
    public ImageButton angleKey, sphericalAngleKey, measuredAngleKey; // 각
    public ImageButton circleKey, boxKey, blackSquareKey; //도형
    public ImageButton triangleLeftKey, triangleRightKey, triangleKey, triangleDownKey;
    public ImageButton blackTriangleLeftKey, blackTriangleRightKey, blackTriangleKey, blackTriangleDownKey;


    public GeometricKeyboard(Context context, View rootView, MainFragment.MainCallbacks callback){
        this.rootView = rootView;
        this.callback = callback;
        // Every key lookup in findButtons searches only inside this view, found under rootView
        // with R.id.geometric_keyboard.
        this.geometricView = rootView.findViewById(R.id.geometric_keyboard);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadGeometrySymbols();

    }

    /**
     * Registers this instance on all 30 keys. A new key needs a field, a lookup in findButtons, a
     * line here and an id that keyMapper.getGeometry resolves; otherwise the key stays null or
     * silent.
     */
    public void bindListeners(){

        geoSinKey.setOnClickListener(this);
        geoCosKey.setOnClickListener(this);
        geoTanKey.setOnClickListener(this);
        arcSinKey.setOnClickListener(this);
        arcCosKey.setOnClickListener(this);
        arcTanKey.setOnClickListener(this);
        sinhKey.setOnClickListener(this);
        coshKey.setOnClickListener(this);
        tanhKey.setOnClickListener(this);
        thetaButton.setOnClickListener(this);

        frownKey.setOnClickListener(this);
        perpKey.setOnClickListener(this);
        parallelKey.setOnClickListener(this);
        notParallelKey.setOnClickListener(this);
        shortParallelKey.setOnClickListener(this);
        notShortParallelKey.setOnClickListener(this);
        angleKey.setOnClickListener(this);
        sphericalAngleKey.setOnClickListener(this);
        measuredAngleKey.setOnClickListener(this);

        circleKey.setOnClickListener(this);
        boxKey.setOnClickListener(this);
        blackSquareKey.setOnClickListener(this);

        triangleLeftKey.setOnClickListener(this);
        triangleRightKey.setOnClickListener(this);
        triangleKey.setOnClickListener(this);
        triangleDownKey.setOnClickListener(this);

        blackTriangleLeftKey.setOnClickListener(this);
        blackTriangleRightKey.setOnClickListener(this);
        blackTriangleKey.setOnClickListener(this);
        blackTriangleDownKey.setOnClickListener(this);

    }

    public void findButtons(){

        geoSinKey = this.geometricView.findViewById(R.id.geo_sin);
        geoCosKey = this.geometricView.findViewById(R.id.geo_cos);
        geoTanKey = this.geometricView.findViewById(R.id.geo_tan);
        arcSinKey = this.geometricView.findViewById(R.id.geo_arc_sin);
        arcCosKey = this.geometricView.findViewById(R.id.geo_arc_cos);
        arcTanKey = this.geometricView.findViewById(R.id.geo_arc_tan);
        sinhKey = this.geometricView.findViewById(R.id.sinh);
        coshKey = this.geometricView.findViewById(R.id.cosh);
        tanhKey = this.geometricView.findViewById(R.id.tanh);
        thetaButton = this.geometricView.findViewById(R.id.geo_theta);

        frownKey = this.geometricView.findViewById(R.id.frown);
        perpKey = this.geometricView.findViewById(R.id.perp);
        parallelKey = this.geometricView.findViewById(R.id.parallel);
        notParallelKey = this.geometricView.findViewById(R.id.nparallel);
        shortParallelKey = this.geometricView.findViewById(R.id.shortparallel);
        notShortParallelKey = this.geometricView.findViewById(R.id.nshortparallel);
        angleKey = this.geometricView.findViewById(R.id.angle);
        sphericalAngleKey = this.geometricView.findViewById(R.id.sphericalangle);
        measuredAngleKey = this.geometricView.findViewById(R.id.measuredangle);

        circleKey = this.geometricView.findViewById(R.id.circ);
        boxKey = this.geometricView.findViewById(R.id.Box);
        blackSquareKey = this.geometricView.findViewById(R.id.blacksquare);

        triangleLeftKey = this.geometricView.findViewById(R.id.triangleleft);
        triangleRightKey = this.geometricView.findViewById(R.id.triangleright);
        triangleKey = this.geometricView.findViewById(R.id.triangle);
        triangleDownKey = this.geometricView.findViewById(R.id.triangledown);

        blackTriangleLeftKey = this.geometricView.findViewById(R.id.blacktriangleleft);
        blackTriangleRightKey = this.geometricView.findViewById(R.id.blacktriangleright);
        blackTriangleKey = this.geometricView.findViewById(R.id.blacktriangle);
        blackTriangleDownKey = this.geometricView.findViewById(R.id.blacktriangledown);
        // Runs after the lookups because it needs thetaButton assigned.
        styleThetaButton();
    }

    public View getGeometricView(){
        return this.geometricView;
    }

    public ImageButton getGeoSinKey() {
        return geoSinKey;
    }


    public void styleThetaButton(){
        lowercaseButtonText(thetaButton);

    }

    /**
     * First clears the transformation method so no display-time capitalisation applies. Then it
     * stores the text lowercased with the default locale, so a label like "Theta" shows as
     * "theta".
     */
    public void lowercaseButtonText(Button button) {

        button.setTransformationMethod(null);
        String txt = button.getText().toString().toLowerCase();
        button.setText(txt);
    }



    /**
     * Only the view id matters: keyMapper.getGeometry turns it into text and callback.onInsert
     * inserts it, so every key behaves the same way.
     */
    @Override
    public void onClick(final View view) {
        final View pressedButton;
        if (view instanceof ImageButton)
            pressedButton = (ImageButton) view;
        else if (view instanceof Button)
            pressedButton = (Button) view;
        else
            pressedButton = null;

        final int key_id = pressedButton.getId();

        callback.onInsert(keyMapper.getGeometry(key_id));
    }


}

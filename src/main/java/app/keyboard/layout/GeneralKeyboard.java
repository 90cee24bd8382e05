/*
 * Runs the general math symbol panel: it binds 45 keys to one click handler and tracks horizontal
 * scrolling to mark which of three categories is in view. A key click maps the view id to text
 * through a SymbolLabels table loaded with loadMathSymbols, except for the matrix and case keys,
 * which open dialogs through MainCallbacks. The constructor looks up the panel, the three category
 * indicators and the scroll view, and registers for scroll events at once. findButtons must run
 * before bindClickListeners, and it also restyles the text buttons. Scroll widths are measured on
 * the first scroll event, once layout has given the views a size.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.math.editor.MainFragment;
import app.promo.util.DisplayMetricsHelper;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.util.ObservableScrollView;

public class GeneralKeyboard implements View.OnClickListener, ObservableScrollView.OnScrollChangedListener {

    public View generalView;

    public MainFragment.MainCallbacks callback;
    /**
     * Filled once by loadMathSymbols in the constructor and read by onClick for every key except
     * matrix and case.
     */
    public SymbolLabels keyMapper;
    public View containerView;
    public Context context;


    public Button plusButton;
    public Button minusButton;
    public Button equalButton;
    public ImageButton fractionKey;  //분수
    public ImageButton expKey;       //지수(거듭제곱)
    public ImageButton rootKey1;     //제곱근
    public ImageButton rootKey2;     //n제곱근
    public ImageButton functionKey;  //함수
    public ImageButton fogKey;
    public ImageButton sumKey;        //시그마
    public ImageButton productKey;    //프로덕트
    public ImageButton integralKey;   //적분
    public ImageButton infinityKey;   //무한대
    public ImageButton limitKey;   //극한



    public ImageButton leftRightArrowKey; // <->
    public ImageButton overlineKey;
    public ImageButton forAllKey;         //모든
    public ImageButton existsKey;         //존재
    public ImageButton notExistsKey;      // 부존재

    public ImageButton logKey;
    public ImageButton lnKey;
    public ImageButton sinKey;
    public ImageButton cosKey;
    public ImageButton tanKey;


    public Button alphaButton;
    public Button betaButton;
    public Button thetaButton;
    public Button piButton;
    public ImageButton caseKey;


    public ImageButton lessThanKey;
    public ImageButton greaterThanKey;
    public ImageButton lessOrEqualKey;
    public ImageButton greaterOrEqualKey;

    public ImageButton assignKey;
    public ImageButton arrowKey;
    public  ImageButton doubleArrowKey;

    public ImageButton unionKey;
    public ImageButton intersectionKey;
    public ImageButton elementOfKey;
    public ImageButton containsKey;
    public ImageButton notElementOfKey;
    public ImageButton notContainsKey;
    public ImageButton subsetKey;
    public ImageButton notSubsetKey;
    public ImageButton matrixKey;

    public ObservableScrollView scrollView;
    /**
     * The three indicators whose backgrounds onScrollChanged swaps between shape_c_scroll and
     * shape_c_scroll_target.
     */
    public View categoryView1, categoryView2, categoryView3;
    /**
     * Both stay 0 until the first scroll event. After it, contentWidth holds the scroll child's
     * width and viewportWidth is reused to hold the scroll range, content width minus visible
     * width.
     */
    public int contentWidth = 0, viewportWidth = 0;

    public GeneralKeyboard(Context context, View containerView, MainFragment.MainCallbacks callback){

        this.context = context;
        this.containerView = containerView;
        this.callback = callback;
        this.generalView = containerView.findViewById(R.id.general_keyboard);
        this.categoryView1 = generalView.findViewById(R.id.cs_v1_genral);
        this.categoryView2 = generalView.findViewById(R.id.cs_v2_general);
        this.categoryView3 = generalView.findViewById(R.id.cs_v3_general);
        this.scrollView = generalView.findViewById(R.id.hsv_general);
        // Registering here means onScrollChanged can fire before findButtons, which works because
        // it only touches the scroll and category views found above.
        scrollView.setOnScrollChangedListener(this);

        keyMapper = new SymbolLabels(context);
        keyMapper.loadMathSymbols();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y){
        // contentWidth doubles as a measured flag, so widths are read on the first scroll, after
        // the views have been laid out. If the child still reports width 0, the measurement
        // repeats on the next event.
        if (contentWidth == 0) {
            updateScrollWidths();
            // Turns the visible width into the scroll range. For example, content 3000 px wide in
            // a 1000 px view gives 2000, which the thresholds below split into thirds.
            viewportWidth = contentWidth - viewportWidth;
        }

        // Screen size in dp is pixels divided by density; for example, 1920 px at density 2.0 is
        // 960 dp.
        DisplayMetricsHelper displayMetricsHelper = new DisplayMetricsHelper(context);

        float dpi = displayMetricsHelper.getDisplayMetrics().density;
        float screenHeight = displayMetricsHelper.getDisplayMetrics().heightPixels / dpi;
        float screenWidth = displayMetricsHelper.getDisplayMetrics().widthPixels / dpi;
        // In landscape, screens wider than 960 dp or taller than 720 dp skip the indicator update
        // entirely. The widths above are still measured first, so later events can use them.
        if((screenWidth > 960 || screenHeight > 720) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) return;

        // With a range of 2000 the integer bounds are 666 and 1332 (2000/3 is 666, times 2). x
        // below 666 gives categoryView1 shape_c_scroll, x from 666 through 1332 gives it to
        // categoryView2, and anything above gives it to categoryView3. The other two indicators
        // get shape_c_scroll_target each time.
        if (x < viewportWidth / 3) {
            categoryView1.setBackgroundResource(R.drawable.shape_c_scroll);
            categoryView2.setBackgroundResource(R.drawable.shape_c_scroll_target);
        } else if((x >= viewportWidth / 3) && (x <= viewportWidth / 3 * 2)){
            categoryView1.setBackgroundResource(R.drawable.shape_c_scroll_target);
            categoryView2.setBackgroundResource(R.drawable.shape_c_scroll);
        } else {
            categoryView1.setBackgroundResource(R.drawable.shape_c_scroll_target);
            categoryView2.setBackgroundResource(R.drawable.shape_c_scroll_target);
            categoryView3.setBackgroundResource(R.drawable.shape_c_scroll);
            // The third branch has already set categoryView3, so it returns early to keep the
            // shared line below from overwriting it.
            return;
        }
        categoryView3.setBackgroundResource(R.drawable.shape_c_scroll_target);

    }

    /**
     * Every key field is null until findButtons runs, so calling this first throws
     * NullPointerException.
     */
    public void bindClickListeners(){

        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);

        fractionKey.setOnClickListener(this);
        expKey.setOnClickListener(this);
        rootKey1.setOnClickListener(this);
        rootKey2.setOnClickListener(this);
        functionKey.setOnClickListener(this);
        fogKey.setOnClickListener(this);
        sumKey.setOnClickListener(this);
        productKey.setOnClickListener(this);
        integralKey.setOnClickListener(this);
        infinityKey.setOnClickListener(this);
        limitKey.setOnClickListener(this);

        leftRightArrowKey.setOnClickListener(this);
        overlineKey.setOnClickListener(this);
        forAllKey.setOnClickListener(this);
        existsKey.setOnClickListener(this);
        notExistsKey.setOnClickListener(this);

        logKey.setOnClickListener(this);
        lnKey.setOnClickListener(this);
        sinKey.setOnClickListener(this);
        cosKey.setOnClickListener(this);
        tanKey.setOnClickListener(this);

        alphaButton.setOnClickListener(this);
        betaButton.setOnClickListener(this);
        thetaButton.setOnClickListener(this);
        piButton.setOnClickListener(this);

        lessThanKey.setOnClickListener(this);
        greaterThanKey.setOnClickListener(this);
        lessOrEqualKey.setOnClickListener(this);
        greaterOrEqualKey.setOnClickListener(this);

        assignKey.setOnClickListener(this);
        arrowKey.setOnClickListener(this);
        doubleArrowKey.setOnClickListener(this);

        unionKey.setOnClickListener(this);
        intersectionKey.setOnClickListener(this);
        elementOfKey.setOnClickListener(this);
        containsKey.setOnClickListener(this);
        notElementOfKey.setOnClickListener(this);
        notContainsKey.setOnClickListener(this);
        subsetKey.setOnClickListener(this);
        notSubsetKey.setOnClickListener(this);

        matrixKey.setOnClickListener(this);
        caseKey.setOnClickListener(this);

    }

    /**
     * Looks up every key inside generalView, then lowercases the text buttons so their labels are
     * settled before any binding or click.
     */
    public void findButtons(){
        plusButton = generalView.findViewById(R.id.key_mais);
        minusButton = generalView.findViewById(R.id.key_menus);
        equalButton = generalView.findViewById(R.id.equal);

        fractionKey = generalView.findViewById(R.id.frac);
        expKey = generalView.findViewById(R.id.exp);
        rootKey1 = generalView.findViewById(R.id.root01);
        rootKey2 = generalView.findViewById(R.id.root02);
        functionKey = generalView.findViewById(R.id.function);
        fogKey = generalView.findViewById(R.id.fog01);
        sumKey =  generalView.findViewById(R.id.sum01);
        productKey = generalView.findViewById(R.id.produtorio);
        integralKey = generalView.findViewById(R.id.integral);
        infinityKey=  generalView.findViewById(R.id.infinito);
        limitKey = generalView.findViewById(R.id.lim);

        leftRightArrowKey = generalView.findViewById(R.id.leftxright);
        overlineKey = generalView.findViewById(R.id.overline);
        forAllKey = generalView.findViewById(R.id.forall);
        existsKey = generalView.findViewById(R.id.exists);
        notExistsKey = generalView.findViewById(R.id.nexists);

        logKey = generalView.findViewById(R.id.log);
        lnKey = generalView.findViewById(R.id.ln);
        sinKey = generalView.findViewById(R.id.sin);
        cosKey = generalView.findViewById(R.id.cos);
        tanKey = generalView.findViewById(R.id.tan);

        alphaButton = generalView.findViewById(R.id.alpha);
        betaButton = generalView.findViewById(R.id.beta);
        thetaButton = generalView.findViewById(R.id.theta);
        piButton = generalView.findViewById(R.id.pi);

        lessThanKey = generalView.findViewById(R.id.lt);
        greaterThanKey = generalView.findViewById(R.id.gt);
        lessOrEqualKey = generalView.findViewById(R.id.le);
        greaterOrEqualKey = generalView.findViewById(R.id.ge);

        assignKey = generalView.findViewById(R.id.gets);
        arrowKey = generalView.findViewById(R.id.to);
        doubleArrowKey = generalView.findViewById(R.id.lrarrow);

        unionKey = generalView.findViewById(R.id.cup);
        intersectionKey = generalView.findViewById(R.id.cap);
        elementOfKey = generalView.findViewById(R.id.in);
        containsKey = generalView.findViewById(R.id.ni);
        notElementOfKey = generalView.findViewById(R.id.notin);
        notContainsKey = generalView.findViewById(R.id.notni);
        subsetKey = generalView.findViewById(R.id.subset);
        notSubsetKey = generalView.findViewById(R.id.notsubset);

        matrixKey = generalView.findViewById(R.id.matrix1);
        caseKey = generalView.findViewById(R.id.case1);

        styleButtons();
    }

    public View getGeneralView(){
        return this.generalView;
    }

    public ImageButton getMatrixKey(){
        return matrixKey;
    }

    /**
     * The scroll view's first child is measured as the content width, and the scroll view's own
     * width as the visible part.
     */
    public void updateScrollWidths() {
        contentWidth = scrollView.getChildAt(0).getWidth();
        viewportWidth = scrollView.getWidth();
    }


    /**
     * Only the seven Button keys get this, because the ImageButton keys carry no text.
     */
    public void styleButtons(){
        lowercaseButtonText(plusButton);
        lowercaseButtonText(minusButton);
        lowercaseButtonText(equalButton);
        lowercaseButtonText(alphaButton);
        lowercaseButtonText(betaButton);
        lowercaseButtonText(thetaButton);
        lowercaseButtonText(piButton);
    }

    // 버튼의 대문자 자동 변환을 해제하고 텍스트를 소문자로 바꾼다
    public void lowercaseButtonText(Button button) {

        // Clearing the transformation method removes display-time changes such as all-caps, so the
        // lowercased text below is shown exactly as set.
        button.setTransformationMethod(null);
        // toLowerCase() with no argument follows the default locale; for example, a label "Pi"
        // becomes "pi".
        String txt = button.getText().toString().toLowerCase();
        button.setText(txt);
    }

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

        // The matrix and case keys open dialogs with the fixed arguments shown instead of
        // inserting text. Every other id is mapped by keyMapper.getMath, and the result is
        // inserted through onInsert.
        if (key_id == R.id.matrix1) {
            callback.showMatrixDialog(1);
        } else if (key_id == R.id.case1) {
            callback.showRowsDialog(6);
        } else {
            callback.onInsert(keyMapper.getMath(key_id));
        }

    }



}

/*
 * Owns every keyboard panel and the bar of tag keys that switches between them, and keeps a
 * three-segment indicator in step with the bar's horizontal scroll. Setup follows an order: the
 * constructor, then createPanels, then initPanelViews and initQwertyPanel, findKeyViews before
 * bindKeyListeners, and setSelector before the first tap; showDefaultLayout then shows QWERTY. A
 * tag click calls showLayout, stores the layout field, tells the selector and the input handler,
 * and binds the chosen panel's keys the first time it opens. Scroll events run separately and use
 * only the measured widths and the segment views.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import app.math.editor.MainFragment;
import app.promo.util.DisplayMetricsHelper;
import app.promo.util.MatrixMode;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.util.ObservableScrollView;

import java.util.HashMap;

/**
 * Switches between the keyboard panels and keeps the scroll indicator segments
 * in step with the horizontal scroll position of the key bar.
 */
public class FullKeyboard implements ObservableScrollView.OnScrollChangedListener{
	
	//tags buttons
	public Button qwertyButton;
	/**
	 * Null until findKeyViews runs. bindKeyListeners then gives each key one of the listener
	 * fields of this class.
	 */
	public Button symbolsButton;
	public Button barButton;
	public ImageButton floorCeilKey;
	public Button openParenButton;    
	public Button closeParenButton;
	public ImageButton generalKey;
	public ImageButton greekKey;
	public ImageButton geometricKey;
	public ImageButton plusTimesKey;
	public ImageButton relationsKey;
	public ImageButton arrowsKey;
	public ImageButton setOpKey;
	public ImageButton logicKey;
	public ImageButton weirdKey;
	public ImageButton matrixKey;
	
	//keyboards
	public GreekKeyboard greekPanel;
	/**
	 * Null until createPanels runs. All panels share rootView and inputHandler.
	 */
	public SymbolsPanel symbolsPanel;
	public QwertyKeyboard qwertyPanel;
	public GeneralKeyboard generalPanel;
	public GeometricKeyboard geometricPanel;
	public PlusTimesKeyboard plusTimesPanel;
	public MatrixKeyboard matrixPanel;
	public SetOpPanel setOpPanel;
	public RelationsPanel relationsPanel;
	public FloorKeyboard floorCeilPanel;
	public WeirdPanel weirdPanel;
	public LogicPanel logicPanel;
	public ArrowsPanel arrowsPanel;

	/**
	 * Null until setSelector runs. Every tag click calls it after the visibility has changed.
	 */
	public KeyboardController selector;
	
	/**
	 * Used to build the panels and, on each scroll event, to read the screen metrics and
	 * orientation.
	 */
	public Context context;
	public View rootView;
	
	/**
	 * The top_keyboard view. Most key and segment lookups search inside it rather than the whole
	 * root.
	 */
	public View keyboardRoot;
	/**
	 * Receives inserted text from the character buttons and every layout change. Every panel gets
	 * this same instance.
	 */
	public MainFragment.MainCallbacks inputHandler;
	/**
	 * Reported by getLayout, and set by each tag click after showLayout has run.
	 */
	public KeyboardLayout layout=KeyboardLayout.QWERTY;
	
	public View parentView;
	/**
	 * Looked up as cs_v1 to cs_v3 in the constructor. Only onScrollChanged changes their
	 * backgrounds.
	 */
	public View topSegment, middleSegment, bottomSegment;
	/**
	 * This object is its scroll listener from the constructor onward.
	 */
	public ObservableScrollView scrollView;
	/**
	 * After the first scroll event, viewportWidth no longer holds the visible width. It holds the
	 * scroll range, contentWidth minus the visible width. A contentWidth of 0 means the widths
	 * have not been measured yet.
	 */
	public int contentWidth,viewportWidth;

	
	/**
	 * Filled by initPanelViews. showLayout makes at most one of these views visible and sets every
	 * other one to GONE.
	 */
	public HashMap<KeyboardLayout,View> panelViews;
	
	/**
	 * The root view must contain top_keyboard with the three segment views and the hsv scroll
	 * view. Scroll events can start once the listener is set here, and they touch only the
	 * segments and widths, not the panels.
	 */
	public FullKeyboard(Context context, View rootView, View parentView, MainFragment.MainCallbacks input) {
      
		super();
		this.context = context;		
		this.rootView=rootView; 
        this.inputHandler = input;
        this.parentView = parentView;
        
        // Must come first, because the segments and scroll view below are searched inside it. If
        // the id is missing, those lookups throw NullPointerException.
        keyboardRoot  = rootView.findViewById(R.id.top_keyboard);
        
        topSegment = keyboardRoot.findViewById(R.id.cs_v1);
        middleSegment = keyboardRoot.findViewById(R.id.cs_v2);
        bottomSegment = keyboardRoot.findViewById(R.id.cs_v3);
        
        // The hsv view must be an ObservableScrollView, or this cast throws.
        scrollView = (ObservableScrollView)keyboardRoot.findViewById(R.id.hsv);
        scrollView.setOnScrollChangedListener(this);
	}

	/**
	 * Call after createPanels, since every panel field is dereferenced here. HIDE gets no entry.
	 */
	public void initPanelViews(){
		// Each call builds a new map, so calling it again after createPanels picks up the new
		// panels' views.
		panelViews = new HashMap<KeyboardLayout, View>();
		panelViews.put(KeyboardLayout.QWERTY, qwertyPanel.getView());
		panelViews.put(KeyboardLayout.SYMBOLS, symbolsPanel.getView());
		panelViews.put(KeyboardLayout.GENERAL, generalPanel.getGeneralView());
		panelViews.put(KeyboardLayout.GREEK, greekPanel.getView());
		panelViews.put(KeyboardLayout.FLOORCEIL, floorCeilPanel.getFloorView());
		panelViews.put(KeyboardLayout.GEOMETRIC, geometricPanel.getGeometricView());
		panelViews.put(KeyboardLayout.PLUSTIMES, plusTimesPanel.getView());
		panelViews.put(KeyboardLayout.RELATIONS, relationsPanel.getView());
		panelViews.put(KeyboardLayout.ARROWS, arrowsPanel.getView());
		panelViews.put(KeyboardLayout.SETOP, setOpPanel.getView());
		panelViews.put(KeyboardLayout.LOGIC, logicPanel.getView());
		panelViews.put(KeyboardLayout.WEIRD, weirdPanel.getView());
		panelViews.put(KeyboardLayout.MATRIX, matrixPanel.getView());
	}
	
	/**
	 * Unlike showLayout, this also sets the field, so getLayout reports QWERTY afterwards.
	 */
	public void showDefaultLayout(){
		this.layout=KeyboardLayout.QWERTY;
		showLayout(this.layout);
	}
	
	/**
	 * Replaces any earlier selector. The clicks read this field at tap time.
	 */
	public void setSelector(KeyboardController sel){
		this.selector=sel;
	}
	
	/**
	 * The scroll view must be laid out with a child first. A zero viewport width makes the integer
	 * division throw ArithmeticException. A zero content width leaves contentWidth at 0, so the
	 * next scroll event measures again.
	 */
	public void measureScrollWidths(){
		contentWidth = scrollView.getChildAt(0).getWidth();
		viewportWidth = scrollView.getWidth();
		int offset = contentWidth / viewportWidth;
	}

	@Override
	public void onScrollChanged(ObservableScrollView s, int x, int y) { 
		
		// Measures only on the first scroll event, then turns viewportWidth into the scroll range.
		// Content of 1200 px and a viewport of 400 px give 800, the largest x the bar reaches.
		if (contentWidth==0){
			 measureScrollWidths();
			 viewportWidth = contentWidth - viewportWidth;
		}
		
		// Pixel sizes divided by density give dp, so the 960 and 720 limits below are in dp. This
		// check runs after measuring, so the widths are still stored on large screens.
		DisplayMetricsHelper metrics = new DisplayMetricsHelper(context);
		// Example: density 2.0 on a 2000 by 1200 pixel screen gives w 1000 and h 600 dp, so in
		// landscape the update is skipped. 1920 by 1080 gives 960 by 540 and goes on, since 960 is
		// not above the limit.
		float dpi = metrics.getDisplayMetrics().density;
		float h  = metrics.getDisplayMetrics().heightPixels / dpi;
		float w  = metrics.getDisplayMetrics().widthPixels / dpi;
		// large screens in landscape show the whole key bar, so no indicator update
		if ((w>960 || h>720) && context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) return;
		
		// The scroll range is cut into thirds, and exactly one segment ends up with shape_c_scroll
		// while the others get shape_c_scroll_target. With a range of 800, x below 266 marks the
		// top segment.
		if (x<viewportWidth/3){
			topSegment.setBackgroundResource(R.drawable.shape_c_scroll);
			middleSegment.setBackgroundResource(R.drawable.shape_c_scroll_target);
		} else if (x >= viewportWidth/3 && x <viewportWidth/3*2){
			topSegment.setBackgroundResource(R.drawable.shape_c_scroll_target);
			middleSegment.setBackgroundResource(R.drawable.shape_c_scroll);
		} else {
			// Reached at two thirds and beyond, up to the end of the range at x = 800.
			topSegment.setBackgroundResource(R.drawable.shape_c_scroll_target);
			middleSegment.setBackgroundResource(R.drawable.shape_c_scroll_target);
			bottomSegment.setBackgroundResource(R.drawable.shape_c_scroll);
			// Returns so the last line does not switch the bottom segment back to the target
			// shape.
			return;
		}	
		// Only the first two branches reach this line, so the bottom segment loses the highlight
		// there.
		bottomSegment.setBackgroundResource(R.drawable.shape_c_scroll_target);
	}
	    	
	/**
	 * Call after findKeyViews, since every key field is dereferenced here. The three character
	 * buttons insert their own label, and every other key switches panels.
	 */
	public void bindKeyListeners(){
		
		// Each key reuses one listener object held in a field, so calling this twice just sets the
		// same listeners again.
		qwertyButton.setOnClickListener(qwertyLayoutClick);
		symbolsButton.setOnClickListener(symbolsLayoutClick);
		barButton.setOnClickListener(barListener);
		openParenButton.setOnClickListener(openParenListener);
		closeParenButton.setOnClickListener(closeParenListener);
		generalKey.setOnClickListener(generalLayoutClick);
		greekKey.setOnClickListener(greekLayoutClick);
		floorCeilKey.setOnClickListener(floorCeilLayoutClick);
		geometricKey.setOnClickListener(geometricLayoutClick);
		plusTimesKey.setOnClickListener(plusTimesLayoutClick);
		relationsKey.setOnClickListener(relationsLayoutClick);
		arrowsKey.setOnClickListener(arrowsLayoutClick);
		setOpKey.setOnClickListener(setOpLayoutClick);
		logicKey.setOnClickListener(logicLayoutClick);
		weirdKey.setOnClickListener(weirdLayoutClick);
		matrixKey.setOnClickListener(matrixLayoutClick);
	}
	
	public void resetQwertyPanel(){	
		// qwertyPanel must exist here, so createPanels has to have run first.
		qwertyPanel.setListeners();
	}
	
	/**
	 * Must run before bindKeyListeners, which reads every field set here.
	 */
	public void findKeyViews(){
		
		// Each cast throws ClassCastException if the layout uses a different widget type for that
		// id.
		qwertyButton = (Button) keyboardRoot.findViewById(R.id.key_main);
		symbolsButton = (Button) keyboardRoot.findViewById(R.id.key_2minus);
		barButton = (Button) keyboardRoot.findViewById(R.id.key_bar);
		openParenButton = (Button) keyboardRoot.findViewById(R.id.key_o_key);   
		closeParenButton = (Button) keyboardRoot.findViewById(R.id.key_c_key);   
		generalKey = (ImageButton) keyboardRoot.findViewById(R.id.key_general);
		greekKey = (ImageButton) keyboardRoot.findViewById(R.id.key_greek);
		floorCeilKey = (ImageButton) keyboardRoot.findViewById(R.id.key_floorceil);
		geometricKey = (ImageButton) keyboardRoot.findViewById(R.id.key_geometric);
		plusTimesKey = (ImageButton) rootView.findViewById(R.id.key_plustimes);
		relationsKey = (ImageButton) keyboardRoot.findViewById(R.id.key_relations);
		arrowsKey = (ImageButton) keyboardRoot.findViewById(R.id.key_arrows);
		setOpKey = (ImageButton) keyboardRoot.findViewById(R.id.key_setOp);
		logicKey = (ImageButton) keyboardRoot.findViewById(R.id.key_logic);
		weirdKey = (ImageButton) keyboardRoot.findViewById(R.id.key_weird);
		matrixKey = (ImageButton) keyboardRoot.findViewById(R.id.key_matrix);
	}

	/**
	 * Call after createPanels. QWERTY keys are bound eagerly here, which is why qwertyLayoutClick
	 * does no lazy setup.
	 */
	public void initQwertyPanel(){
		// qwertyPanel comes from createPanels; calling this before it throws NullPointerException.
		qwertyPanel.bindViews();
		qwertyPanel.setShiftState(MatrixMode.DISABLED);
		qwertyPanel.refreshLabels();
	}
	
	/**
	 * Must run before initPanelViews and initQwertyPanel, which read these fields. Every panel
	 * gets the same root view and input handler.
	 */
	public void createPanels(){
		// A second call replaces every panel object, while panelViews still holds what the old
		// panels returned until initPanelViews runs again.
		symbolsPanel = new SymbolsPanel(context, rootView, inputHandler);
		greekPanel = new GreekKeyboard(context, rootView, inputHandler);
		qwertyPanel = new QwertyKeyboard(context, rootView, inputHandler);
		floorCeilPanel = new FloorKeyboard(context, rootView, inputHandler);
		generalPanel = new GeneralKeyboard(context, rootView, inputHandler);
		geometricPanel = new GeometricKeyboard(context, rootView, inputHandler);
		plusTimesPanel = new PlusTimesKeyboard(context, rootView, inputHandler);
		relationsPanel = new RelationsPanel(context, rootView, inputHandler);
		arrowsPanel = new ArrowsPanel(context, rootView, inputHandler);
		setOpPanel = new SetOpPanel(context, rootView, inputHandler);
		logicPanel = new LogicPanel(context, rootView, inputHandler);
		weirdPanel = new WeirdPanel(context, rootView, inputHandler);
		matrixPanel = new MatrixKeyboard(context, rootView, inputHandler);
	}
	
	/**
	 * Changes visibility only and leaves the layout field as it is. Needs initPanelViews first. A
	 * layout with no entry, such as HIDE, hides every panel.
	 */
	public void showLayout(KeyboardLayout layout){
		// Example: switching from GREEK to ARROWS makes ARROWS VISIBLE and sets the other twelve
		// entries, GREEK included, to GONE.
		for(KeyboardLayout l: panelViews.keySet()){
			if (l==layout)
				panelViews.get(l).setVisibility(View.VISIBLE);
			else
				panelViews.get(l).setVisibility(View.GONE);
		}
	}
	
	/**
	 * These return null before createPanels runs.
	 */
	public GreekKeyboard getGreekPanel(){ return greekPanel; }
	public QwertyKeyboard getQwertyPanel(){ return qwertyPanel; }
	public KeyboardLayout getLayout(){ return layout; }
	
	/**
	 * The cast means this listener may only be set on a Button. The button's current label text is
	 * what gets inserted.
	 */
	public OnClickListener barListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String str = ((Button) v).getText().toString();

			inputHandler.onInsert(str);
		}
	};
	
	/**
	 * Same behavior as barListener: inserts this Button's current label, so it too needs a Button.
	 */
	public OnClickListener openParenListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String str = ((Button) v).getText().toString();

			inputHandler.onInsert(str);
		}
	};
	
	/**
	 * Same behavior as barListener: inserts this Button's current label, so it too needs a Button.
	 */
	public OnClickListener closeParenListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String str = ((Button) v).getText().toString();

			inputHandler.onInsert(str);
		}
	};
	
	/**
	 * Every panel switch follows the same order: show the panel, record the layout, notify the
	 * selector and the input handler, then bind the panel's keys on first use. A null key means
	 * the panel's buttons are not bound yet, so binding happens once. setSelector must have run
	 * before any panel key is tapped.
	 */
	public OnClickListener generalLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Visibility changes first and the field second, so both are already updated when the
			// selector and the handler are called.
			showLayout(KeyboardLayout.GENERAL);
			layout = KeyboardLayout.GENERAL;
			selector.showKeyboard( KeyboardLayout.GENERAL);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.GENERAL);
			// A second tap finds the key already set, so only the switch and the notices run.
			if (generalPanel.getMatrixKey()==null){
				generalPanel.findButtons();
				generalPanel.bindClickListeners();
			}
		}
	};
	public OnClickListener geometricLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.GEOMETRIC);
			layout = KeyboardLayout.GEOMETRIC;
			selector.showKeyboard( KeyboardLayout.GEOMETRIC);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.GEOMETRIC);
			// getGeoSinKey serves as the geometric panel's marker and is non-null after the first
			// opening.
			if (geometricPanel.getGeoSinKey()==null){
				geometricPanel.findButtons();
				geometricPanel.bindListeners();
			}
		}
	};
	public OnClickListener relationsLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.RELATIONS);
			layout = KeyboardLayout.RELATIONS;
			selector.showKeyboard( KeyboardLayout.RELATIONS);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.RELATIONS);
			// getFirstKey is the marker for relations, and likewise for the arrows, set operation,
			// logic and weird panels below.
			if (relationsPanel.getFirstKey()==null){
				relationsPanel.findButtons();
				relationsPanel.bindListeners();
			}
		}
	};
	public OnClickListener arrowsLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.ARROWS);
			layout = KeyboardLayout.ARROWS;
			selector.showKeyboard( KeyboardLayout.ARROWS);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.ARROWS);
			// The first tap on ARROWS finds it null and binds the keys; later taps skip the
			// binding.
			if (arrowsPanel.getFirstKey()==null){
				arrowsPanel.findButtons();
				arrowsPanel.bindListeners();
			}
		}
	};
	public OnClickListener setOpLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.SETOP);
			layout = KeyboardLayout.SETOP;
			selector.showKeyboard( KeyboardLayout.SETOP);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.SETOP);
			// Once getFirstKey is set, later taps only switch the panel and notify.
			if (setOpPanel.getFirstKey()==null){
				setOpPanel.findButtons();
				setOpPanel.bindListeners();
			}
		}
	};
	public OnClickListener logicLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.LOGIC);
			layout = KeyboardLayout.LOGIC;
			selector.showKeyboard( KeyboardLayout.LOGIC);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.LOGIC);
			// Once getFirstKey is set, later taps only switch the panel and notify.
			if (logicPanel.getFirstKey()==null){
				logicPanel.findButtons();
				logicPanel.bindListeners();
			}
		}
	};
	public OnClickListener weirdLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.WEIRD);
			layout = KeyboardLayout.WEIRD;
			selector.showKeyboard( KeyboardLayout.WEIRD);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.WEIRD);
			// Once getFirstKey is set, later taps only switch the panel and notify.
			if (weirdPanel.getFirstKey()==null){
				weirdPanel.findButtons();
				weirdPanel.bindListeners();
			}
		}
	};
	public OnClickListener matrixLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.MATRIX);
			layout = KeyboardLayout.MATRIX;
			selector.showKeyboard( KeyboardLayout.MATRIX);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.MATRIX);
			// getMatx1 stays null until bindViews runs, so bindViews and setListeners run together
			// only on the first opening.
			if (matrixPanel.getMatx1()==null){
				matrixPanel.bindViews();
				matrixPanel.setListeners();
			}
			// Runs on every opening of the matrix panel, not only the first one when its buttons
			// get bound.
			matrixPanel.updateEnabled();
		}
	};
	
	public OnClickListener plusTimesLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.PLUSTIMES);
			layout = KeyboardLayout.PLUSTIMES;
			selector.showKeyboard( KeyboardLayout.PLUSTIMES);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.PLUSTIMES);
			// getPlusMais is this panel's marker. Binding uses bindViews and setListeners, the
			// same pair the matrix panel uses.
			if (plusTimesPanel.getPlusMais()==null){
				plusTimesPanel.bindViews();
				plusTimesPanel.setListeners();
			}
		}
	};

	/**
	 * No lazy binding here because initQwertyPanel already bound the QWERTY keys.
	 */
	public OnClickListener qwertyLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.QWERTY);
			layout = KeyboardLayout.QWERTY;
			selector.showKeyboard( KeyboardLayout.QWERTY);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.QWERTY);
		}
	};
	
	public OnClickListener floorCeilLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.FLOORCEIL);
			layout = KeyboardLayout.FLOORCEIL;
			selector.showKeyboard( KeyboardLayout.FLOORCEIL);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.FLOORCEIL);
			// getFloorButton1 marks whether the floor and ceiling panel has been bound.
			if (floorCeilPanel.getFloorButton1()==null){
				floorCeilPanel.findButtons();
				floorCeilPanel.bindListeners();
			}
		}
	};
	
	public OnClickListener symbolsLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.SYMBOLS);
			layout = KeyboardLayout.SYMBOLS;
			selector.showKeyboard( KeyboardLayout.SYMBOLS);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.SYMBOLS);
			// This panel tracks setup with isInitialized rather than a null key check.
			if(!symbolsPanel.isInitialized()){
				symbolsPanel.findButtons();
				symbolsPanel.bindListeners();
			}
		}
	};
	
	public OnClickListener greekLayoutClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(KeyboardLayout.GREEK);
			layout = KeyboardLayout.GREEK;
			selector.showKeyboard( KeyboardLayout.GREEK);
			inputHandler.onKeyboardTypeChanged( KeyboardLayout.GREEK);
			// First opening repeats the QWERTY setup order: bind views, disable shift, refresh
			// labels, then set listeners.
			if(!greekPanel.isInitialized()){
				greekPanel.bindViews();
				greekPanel.setShiftState(MatrixMode.DISABLED);
				greekPanel.refreshLabels();
				greekPanel.setListeners();
			}
		}
	};
}

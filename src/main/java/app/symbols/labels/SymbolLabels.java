/*
 * Builds lookup tables that turn the view id of a key or symbol button into the string shown or
 * inserted for it, read from the app's string resources through the held Context. Each symbol
 * group has its own HashMap, a load method that fills it and a getter that reads it. A load call
 * must come before its matching getter, which otherwise returns null. Strings are resolved once,
 * at load time, and stored as plain values. The same view id can map to different strings in
 * different tables, so the getter chosen decides which label comes back.
 */
package app.symbols.labels;

import android.content.Context;

import com.quanefen.android.app.ad.R;

import java.util.HashMap;

/**
 * Holds one Context and eleven id-to-string tables. The constructor loads nothing: every table
 * starts empty, and each load method fills only its own table. A screen that uses several groups
 * must call each group's load method. All fields are public, so outside code can also read or
 * change the tables directly without going through the getters.
 */
public class SymbolLabels
{

	/**
	 * Only the load methods use this, to resolve string resources. Reassigning it affects later
	 * load calls only; strings already stored keep the values resolved through the earlier
	 * context. If it is null, any load method throws NullPointerException on its first getString
	 * call.
	 */
	public Context context;


	/**
	 * Maps a letter key's view id to its string. It is empty until loadKeyboardLabels runs and
	 * holds 26 entries afterwards.
	 */
	public HashMap<Integer, String> keyboardLabels = new HashMap<Integer, String>();
	/**
	 * Unlike every other map, this one is keyed by a plain index from 0 to 22, not by a view id.
	 * getSampleEquation must be passed that index.
	 */
	public HashMap<Integer, String> sampleEquations = new HashMap<Integer, String>();

	/**
	 * Holds 43 entries after loadMathSymbols. It shares six view ids with plusLabels but stores
	 * different strings for them, so getMath and getPlus can return different labels for the same
	 * id.
	 */
	public HashMap<Integer, String> mathLabels = new HashMap<Integer, String>();
	/**
	 * Holds 30 entries after loadGeometrySymbols. None of its ids appear in mathLabels.
	 */
	public HashMap<Integer, String> geometryLabels = new HashMap<Integer, String>();

	/**
	 * Holds 30 entries after loadPlusSymbols; see the notes inside that method for the ids it
	 * shares with mathLabels.
	 */
	public HashMap<Integer, String> plusLabels = new HashMap<Integer, String>();
	/**
	 * Holds 30 entries, rel1 to rel30, after loadRelations.
	 */
	public HashMap<Integer, String> relationLabels = new HashMap<Integer, String>();
	/**
	 * Holds 30 entries, arr1 to arr30, after loadArrows.
	 */
	public HashMap<Integer, String> arrowLabels = new HashMap<Integer, String>();

	/**
	 * Holds 30 entries, set1 to set30, after loadSets.
	 */
	public HashMap<Integer, String> setLabels = new HashMap<Integer, String>();
	/**
	 * Holds 30 entries, log1 to log30, after loadLogSymbols. These are separate from the single
	 * log id that mathLabels and plusLabels use.
	 */
	public HashMap<Integer, String> logLabels = new HashMap<Integer, String>();
	/**
	 * Holds 30 entries, wei1 to wei30, after loadWeiLabels.
	 */
	public HashMap<Integer, String> weiLabels = new HashMap<Integer, String>();
	/**
	 * Holds only 14 entries after loadFloors, fewer than the other numbered groups.
	 */
	public HashMap<Integer, String> floorLabels = new HashMap<Integer, String>();

	/**
	 * Stores the context without reading any resources. Every table stays empty until its own load
	 * method runs.
	 */
	public SymbolLabels(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Fills keyboardLabels with 26 entries in three groups of 10, 9 and 7, each view id paired
	 * with one letter string. HashMap.put replaces an existing value, so calling this again adds
	 * no keys and re-reads each string through the current context.
	 */
	public void loadKeyboardLabels()
	{
		// A lookup with any key id not listed in this method gets null from getKeyboard.
		keyboardLabels.put(R.id.key_113, context.getString(R.string.btn_q));
		keyboardLabels.put(R.id.key_119, context.getString(R.string.btn_w));
		keyboardLabels.put(R.id.key_101, context.getString(R.string.btn_e));
		keyboardLabels.put(R.id.key_114, context.getString(R.string.btn_r));
		keyboardLabels.put(R.id.key_116, context.getString(R.string.btn_t));
		keyboardLabels.put(R.id.key_121, context.getString(R.string.btn_y));
		keyboardLabels.put(R.id.key_117, context.getString(R.string.btn_u));
		keyboardLabels.put(R.id.key_105, context.getString(R.string.btn_i));
		keyboardLabels.put(R.id.key_111, context.getString(R.string.btn_o));
		keyboardLabels.put(R.id.key_112, context.getString(R.string.btn_p));
		
		keyboardLabels.put(R.id.key_97, context.getString(R.string.btn_a));
		keyboardLabels.put(R.id.key_115, context.getString(R.string.btn_s));
		keyboardLabels.put(R.id.key_100, context.getString(R.string.btn_d));
		keyboardLabels.put(R.id.key_102, context.getString(R.string.btn_f));
		keyboardLabels.put(R.id.key_103, context.getString(R.string.btn_g));
		keyboardLabels.put(R.id.key_104, context.getString(R.string.btn_h));
		keyboardLabels.put(R.id.key_106, context.getString(R.string.btn_j));
		keyboardLabels.put(R.id.key_107, context.getString(R.string.btn_k));
		keyboardLabels.put(R.id.key_108, context.getString(R.string.btn_l));
		
		keyboardLabels.put(R.id.key_122, context.getString(R.string.btn_z));
		keyboardLabels.put(R.id.key_120, context.getString(R.string.btn_x));
		keyboardLabels.put(R.id.key_99, context.getString(R.string.btn_c));
		keyboardLabels.put(R.id.key_118, context.getString(R.string.btn_v));
		keyboardLabels.put(R.id.key_98, context.getString(R.string.btn_b));
		keyboardLabels.put(R.id.key_110, context.getString(R.string.btn_n));
		keyboardLabels.put(R.id.key_109, context.getString(R.string.btn_m));
	}
	
	/**
	 * Fills the indices 0 through 22, 23 entries in all. getSampleEquation(23) or any negative
	 * index returns null. context.getResources().getString gives the same result as the
	 * context.getString used elsewhere in this class.
	 */
	public void loadSampleEquations()
	{
		// Index n reads resource tm_n, so the map key and the resource suffix match across all 23
		// entries. Keep that pairing when editing so a caller counting up from 0 reaches each
		// equation in order.
		sampleEquations.put(0, context.getResources().getString(R.string.tm_0));
		sampleEquations.put(1, context.getResources().getString(R.string.tm_1));
		sampleEquations.put(2, context.getResources().getString(R.string.tm_2));
		sampleEquations.put(3, context.getResources().getString(R.string.tm_3));
		sampleEquations.put(4, context.getResources().getString(R.string.tm_4));
		sampleEquations.put(5, context.getResources().getString(R.string.tm_5));
		sampleEquations.put(6, context.getResources().getString(R.string.tm_6));
		sampleEquations.put(7, context.getResources().getString(R.string.tm_7));
		sampleEquations.put(8, context.getResources().getString(R.string.tm_8));
		sampleEquations.put(9, context.getResources().getString(R.string.tm_9));
		
		sampleEquations.put(10, context.getResources().getString(R.string.tm_10));
		sampleEquations.put(11, context.getResources().getString(R.string.tm_11));
		sampleEquations.put(12, context.getResources().getString(R.string.tm_12));
		sampleEquations.put(13, context.getResources().getString(R.string.tm_13));
		sampleEquations.put(14, context.getResources().getString(R.string.tm_14));
		sampleEquations.put(15, context.getResources().getString(R.string.tm_15));
		sampleEquations.put(16, context.getResources().getString(R.string.tm_16));
		sampleEquations.put(17, context.getResources().getString(R.string.tm_17));
		sampleEquations.put(18, context.getResources().getString(R.string.tm_18));
		sampleEquations.put(19, context.getResources().getString(R.string.tm_19));

		// These three entries bring the total to 23. Adding an equation needs a new resource and a
		// put with key 23 here; without the put, getSampleEquation(23) keeps returning null.
		sampleEquations.put(20, context.getResources().getString(R.string.tm_20));
		sampleEquations.put(21, context.getResources().getString(R.string.tm_21));
		sampleEquations.put(22, context.getResources().getString(R.string.tm_22));

	}

	/**
	 * Fills mathLabels with 43 entries, g1 to g43 in order. The view ids here have individual
	 * symbol names rather than a shared prefix with a counter, so id and resource names do not
	 * line up. Each pair has to be checked on its own when editing.
	 */
	public void loadMathSymbols()
	{
		mathLabels.put(R.id.key_mais, context.getString(R.string.g1));
		mathLabels.put(R.id.key_menus, context.getString(R.string.g2));
		mathLabels.put(R.id.frac, context.getString(R.string.g3));
		mathLabels.put(R.id.equal, context.getString(R.string.g4));
		mathLabels.put(R.id.exp, context.getString(R.string.g5));
		mathLabels.put(R.id.root01, context.getString(R.string.g6));
		mathLabels.put(R.id.root02, context.getString(R.string.g7));
		mathLabels.put(R.id.function, context.getString(R.string.g8));
		mathLabels.put(R.id.fog01, context.getString(R.string.g9));
		mathLabels.put(R.id.sum01, context.getString(R.string.g10));
		mathLabels.put(R.id.produtorio, context.getString(R.string.g11));
		mathLabels.put(R.id.integral, context.getString(R.string.g12));
		mathLabels.put(R.id.infinito, context.getString(R.string.g13));
		mathLabels.put(R.id.lim, context.getString(R.string.g14));
		mathLabels.put(R.id.leftxright, context.getString(R.string.g15));
		mathLabels.put(R.id.overline, context.getString(R.string.g16));
		mathLabels.put(R.id.forall, context.getString(R.string.g17));
		mathLabels.put(R.id.exists, context.getString(R.string.g18));
		mathLabels.put(R.id.nexists, context.getString(R.string.g19));
		mathLabels.put(R.id.log, context.getString(R.string.g20));
		mathLabels.put(R.id.ln, context.getString(R.string.g21));
		mathLabels.put(R.id.sin, context.getString(R.string.g22));
		mathLabels.put(R.id.cos, context.getString(R.string.g23));
		mathLabels.put(R.id.tan, context.getString(R.string.g24));
		// The Greek-letter ids alpha, beta and theta belong to this table only. Geometry uses its
		// own geo_theta id.
		mathLabels.put(R.id.alpha, context.getString(R.string.g25));
		mathLabels.put(R.id.beta, context.getString(R.string.g26));
		mathLabels.put(R.id.theta, context.getString(R.string.g27));
		mathLabels.put(R.id.pi, context.getString(R.string.g28));
		mathLabels.put(R.id.lt, context.getString(R.string.g29));
		mathLabels.put(R.id.gt, context.getString(R.string.g30));
		mathLabels.put(R.id.le, context.getString(R.string.g31));
		mathLabels.put(R.id.ge, context.getString(R.string.g32));
		mathLabels.put(R.id.gets, context.getString(R.string.g33));
		mathLabels.put(R.id.to, context.getString(R.string.g34));
		mathLabels.put(R.id.lrarrow, context.getString(R.string.g35));
		mathLabels.put(R.id.cup, context.getString(R.string.g36));
		mathLabels.put(R.id.cap, context.getString(R.string.g37));
		mathLabels.put(R.id.in, context.getString(R.string.g38));
		mathLabels.put(R.id.ni, context.getString(R.string.g39));
		mathLabels.put(R.id.notin, context.getString(R.string.g40));
		mathLabels.put(R.id.notni, context.getString(R.string.g41));
		mathLabels.put(R.id.subset, context.getString(R.string.g42));
		mathLabels.put(R.id.notsubset, context.getString(R.string.g43));
	}

	/**
	 * Fills geometryLabels with 30 entries, geo1 to geo30. The ids geo_sin, geo_cos, geo_tan and
	 * geo_theta are different ids from the sin, cos, tan and theta keys in mathLabels, so the two
	 * tables never overlap.
	 */
	public void loadGeometrySymbols()
	{


		geometryLabels.put(R.id.geo_sin, context.getString(R.string.geo1));
		geometryLabels.put(R.id.geo_cos, context.getString(R.string.geo2));
		geometryLabels.put(R.id.geo_tan, context.getString(R.string.geo3));
		geometryLabels.put(R.id.geo_arc_sin, context.getString(R.string.geo4));
		geometryLabels.put(R.id.geo_arc_cos, context.getString(R.string.geo5));
		geometryLabels.put(R.id.geo_arc_tan, context.getString(R.string.geo6));
		// sinh, cosh and tanh have no geo_ prefix but still appear in this table only.
		geometryLabels.put(R.id.sinh, context.getString(R.string.geo7));
		geometryLabels.put(R.id.cosh, context.getString(R.string.geo8));
		geometryLabels.put(R.id.tanh, context.getString(R.string.geo9));
		geometryLabels.put(R.id.geo_theta, context.getString(R.string.geo10));
		geometryLabels.put(R.id.frown, context.getString(R.string.geo11));
		geometryLabels.put(R.id.perp, context.getString(R.string.geo12));
		geometryLabels.put(R.id.parallel, context.getString(R.string.geo13));
		geometryLabels.put(R.id.nparallel, context.getString(R.string.geo14));
		geometryLabels.put(R.id.shortparallel, context.getString(R.string.geo15));
		geometryLabels.put(R.id.nshortparallel, context.getString(R.string.geo16));
		geometryLabels.put(R.id.angle, context.getString(R.string.geo17));
		geometryLabels.put(R.id.sphericalangle, context.getString(R.string.geo18));
		geometryLabels.put(R.id.measuredangle, context.getString(R.string.geo19));
		geometryLabels.put(R.id.circ, context.getString(R.string.geo20));
		geometryLabels.put(R.id.Box, context.getString(R.string.geo21));
		geometryLabels.put(R.id.blacksquare, context.getString(R.string.geo22));
		geometryLabels.put(R.id.triangleleft, context.getString(R.string.geo23));
		geometryLabels.put(R.id.triangleright, context.getString(R.string.geo24));
		geometryLabels.put(R.id.triangle, context.getString(R.string.geo25));
		geometryLabels.put(R.id.triangledown, context.getString(R.string.geo26));
		geometryLabels.put(R.id.blacktriangleleft, context.getString(R.string.geo27));
		geometryLabels.put(R.id.blacktriangleright, context.getString(R.string.geo28));
		geometryLabels.put(R.id.blacktriangle, context.getString(R.string.geo29));
		geometryLabels.put(R.id.blacktriangledown, context.getString(R.string.geo30));



	}

	/**
	 * Fills weiLabels with 30 entries: view id weiN pairs with resource weiN for N from 1 to 30.
	 * Rerunning it overwrites the same 30 keys.
	 */
	public void loadWeiLabels()
	{
		weiLabels.put(R.id.wei1,context.getString(R.string.wei1));
		weiLabels.put(R.id.wei2,context.getString(R.string.wei2));
		weiLabels.put(R.id.wei3,context.getString(R.string.wei3));
		weiLabels.put(R.id.wei4,context.getString(R.string.wei4));
		weiLabels.put(R.id.wei5,context.getString(R.string.wei5));
		weiLabels.put(R.id.wei6,context.getString(R.string.wei6));
		weiLabels.put(R.id.wei7,context.getString(R.string.wei7));
		weiLabels.put(R.id.wei8,context.getString(R.string.wei8));
		weiLabels.put(R.id.wei9,context.getString(R.string.wei9));
		weiLabels.put(R.id.wei10,context.getString(R.string.wei10));

		weiLabels.put(R.id.wei11,context.getString(R.string.wei11));
		weiLabels.put(R.id.wei12,context.getString(R.string.wei12));
		weiLabels.put(R.id.wei13,context.getString(R.string.wei13));
		weiLabels.put(R.id.wei14,context.getString(R.string.wei14));
		weiLabels.put(R.id.wei15,context.getString(R.string.wei15));
		weiLabels.put(R.id.wei16,context.getString(R.string.wei16));
		weiLabels.put(R.id.wei17,context.getString(R.string.wei17));
		weiLabels.put(R.id.wei18,context.getString(R.string.wei18));
		weiLabels.put(R.id.wei19,context.getString(R.string.wei19));
		weiLabels.put(R.id.wei20,context.getString(R.string.wei20));

		weiLabels.put(R.id.wei21,context.getString(R.string.wei21));
		weiLabels.put(R.id.wei22,context.getString(R.string.wei22));
		weiLabels.put(R.id.wei23,context.getString(R.string.wei23));
		weiLabels.put(R.id.wei24,context.getString(R.string.wei24));
		weiLabels.put(R.id.wei25,context.getString(R.string.wei25));
		// The space after the dot is legal Java and still names R.id.wei26. The matching lines in
		// loadSets, loadArrows and loadLogSymbols behave the same way.
		weiLabels.put(R.id. wei26,context.getString(R.string.wei26));
		weiLabels.put(R.id.wei27,context.getString(R.string.wei27));
		weiLabels.put(R.id.wei28,context.getString(R.string.wei28));
		weiLabels.put(R.id.wei29,context.getString(R.string.wei29));
		weiLabels.put(R.id.wei30,context.getString(R.string.wei30));
	}

	/**
	 * Fills setLabels the same way as loadWeiLabels: view id setN maps to resource setN, for N
	 * from 1 to 30.
	 */
	public void loadSets()
	{
		setLabels.put(R.id.set1,context.getString(R.string.set1));
		setLabels.put(R.id.set2,context.getString(R.string.set2));
		setLabels.put(R.id.set3,context.getString(R.string.set3));
		setLabels.put(R.id.set4,context.getString(R.string.set4));
		setLabels.put(R.id.set5,context.getString(R.string.set5));
		setLabels.put(R.id.set6,context.getString(R.string.set6));
		setLabels.put(R.id.set7,context.getString(R.string.set7));
		setLabels.put(R.id.set8,context.getString(R.string.set8));
		setLabels.put(R.id.set9,context.getString(R.string.set9));
		setLabels.put(R.id.set10,context.getString(R.string.set10));

		setLabels.put(R.id.set11,context.getString(R.string.set11));
		setLabels.put(R.id.set12,context.getString(R.string.set12));
		setLabels.put(R.id.set13,context.getString(R.string.set13));
		setLabels.put(R.id.set14,context.getString(R.string.set14));
		setLabels.put(R.id.set15,context.getString(R.string.set15));
		setLabels.put(R.id.set16,context.getString(R.string.set16));
		setLabels.put(R.id.set17,context.getString(R.string.set17));
		setLabels.put(R.id.set18,context.getString(R.string.set18));
		setLabels.put(R.id.set19,context.getString(R.string.set19));
		setLabels.put(R.id.set20,context.getString(R.string.set20));

		setLabels.put(R.id.set21,context.getString(R.string.set21));
		setLabels.put(R.id.set22,context.getString(R.string.set22));
		setLabels.put(R.id.set23,context.getString(R.string.set23));
		setLabels.put(R.id.set24,context.getString(R.string.set24));
		setLabels.put(R.id.set25,context.getString(R.string.set25));
		setLabels.put(R.id. set26,context.getString(R.string.set26));
		setLabels.put(R.id.set27,context.getString(R.string.set27));
		setLabels.put(R.id.set28,context.getString(R.string.set28));
		setLabels.put(R.id.set29,context.getString(R.string.set29));
		setLabels.put(R.id.set30,context.getString(R.string.set30));
	}
	
	/**
	 * Fills relationLabels with 30 entries: view id relN maps to resource relN.
	 */
	public void loadRelations()
	{
		relationLabels.put(R.id.rel1,context.getString(R.string.rel1));
		relationLabels.put(R.id.rel2,context.getString(R.string.rel2));
		relationLabels.put(R.id.rel3,context.getString(R.string.rel3));
		relationLabels.put(R.id.rel4,context.getString(R.string.rel4));
		relationLabels.put(R.id.rel5,context.getString(R.string.rel5));
		relationLabels.put(R.id.rel6,context.getString(R.string.rel6));
		relationLabels.put(R.id.rel7,context.getString(R.string.rel7));
		relationLabels.put(R.id.rel8,context.getString(R.string.rel8));
		relationLabels.put(R.id.rel9,context.getString(R.string.rel9));
		relationLabels.put(R.id.rel10,context.getString(R.string.rel10));

		relationLabels.put(R.id.rel11,context.getString(R.string.rel11));
		relationLabels.put(R.id.rel12,context.getString(R.string.rel12));
		relationLabels.put(R.id.rel13,context.getString(R.string.rel13));
		relationLabels.put(R.id.rel14,context.getString(R.string.rel14));
		relationLabels.put(R.id.rel15,context.getString(R.string.rel15));
		relationLabels.put(R.id.rel16,context.getString(R.string.rel16));
		relationLabels.put(R.id.rel17,context.getString(R.string.rel17));
		relationLabels.put(R.id.rel18,context.getString(R.string.rel18));
		relationLabels.put(R.id.rel19,context.getString(R.string.rel19));
		relationLabels.put(R.id.rel20,context.getString(R.string.rel20));

		relationLabels.put(R.id.rel21,context.getString(R.string.rel21));
		relationLabels.put(R.id.rel22,context.getString(R.string.rel22));
		relationLabels.put(R.id.rel23,context.getString(R.string.rel23));
		relationLabels.put(R.id.rel24,context.getString(R.string.rel24));
		relationLabels.put(R.id.rel25,context.getString(R.string.rel25));
		relationLabels.put(R.id.rel26,context.getString(R.string.rel26));
		relationLabels.put(R.id.rel27,context.getString(R.string.rel27));
		relationLabels.put(R.id.rel28,context.getString(R.string.rel28));
		relationLabels.put(R.id.rel29,context.getString(R.string.rel29));
		relationLabels.put(R.id.rel30,context.getString(R.string.rel30));
	}
	/**
	 * Fills arrowLabels with 30 entries: view id arrN maps to resource arrN.
	 */
	public void loadArrows()
	{
		arrowLabels.put(R.id.arr1,context.getString(R.string.arr1));
		arrowLabels.put(R.id.arr2,context.getString(R.string.arr2));
		arrowLabels.put(R.id.arr3,context.getString(R.string.arr3));
		arrowLabels.put(R.id.arr4,context.getString(R.string.arr4));
		arrowLabels.put(R.id.arr5,context.getString(R.string.arr5));
		arrowLabels.put(R.id.arr6,context.getString(R.string.arr6));
		arrowLabels.put(R.id.arr7,context.getString(R.string.arr7));
		arrowLabels.put(R.id.arr8,context.getString(R.string.arr8));
		arrowLabels.put(R.id.arr9,context.getString(R.string.arr9));
		arrowLabels.put(R.id.arr10,context.getString(R.string.arr10));

		arrowLabels.put(R.id.arr11,context.getString(R.string.arr11));
		arrowLabels.put(R.id.arr12,context.getString(R.string.arr12));
		arrowLabels.put(R.id.arr13,context.getString(R.string.arr13));
		arrowLabels.put(R.id.arr14,context.getString(R.string.arr14));
		arrowLabels.put(R.id.arr15,context.getString(R.string.arr15));
		arrowLabels.put(R.id.arr16,context.getString(R.string.arr16));
		arrowLabels.put(R.id.arr17,context.getString(R.string.arr17));
		arrowLabels.put(R.id.arr18,context.getString(R.string.arr18));
		arrowLabels.put(R.id.arr19,context.getString(R.string.arr19));
		arrowLabels.put(R.id.arr20,context.getString(R.string.arr20));

		arrowLabels.put(R.id.arr21,context.getString(R.string.arr21));
		arrowLabels.put(R.id.arr22,context.getString(R.string.arr22));
		arrowLabels.put(R.id.arr23,context.getString(R.string.arr23));
		arrowLabels.put(R.id.arr24,context.getString(R.string.arr24));
		arrowLabels.put(R.id.arr25,context.getString(R.string.arr25));
		arrowLabels.put(R.id. arr26,context.getString(R.string.arr26));
		arrowLabels.put(R.id.arr27,context.getString(R.string.arr27));
		arrowLabels.put(R.id.arr28,context.getString(R.string.arr28));
		arrowLabels.put(R.id.arr29,context.getString(R.string.arr29));
		arrowLabels.put(R.id.arr30,context.getString(R.string.arr30));

	}

	/**
	 * Fills floorLabels with only 14 entries, floor1 to floor14. getFloor returns null for every
	 * other id.
	 */
	public void loadFloors()
	{
		floorLabels.put(R.id.floor1,context.getString(R.string.floor1));
		floorLabels.put(R.id.floor2,context.getString(R.string.floor2));
		floorLabels.put(R.id.floor3,context.getString(R.string.floor3));
		floorLabels.put(R.id.floor4,context.getString(R.string.floor4));
		floorLabels.put(R.id.floor5,context.getString(R.string.floor5));
		floorLabels.put(R.id.floor6,context.getString(R.string.floor6));
		floorLabels.put(R.id.floor7,context.getString(R.string.floor7));
		floorLabels.put(R.id.floor8,context.getString(R.string.floor8));
		floorLabels.put(R.id.floor9,context.getString(R.string.floor9));
		floorLabels.put(R.id.floor10,context.getString(R.string.floor10));

		floorLabels.put(R.id.floor11,context.getString(R.string.floor11));
		floorLabels.put(R.id.floor12,context.getString(R.string.floor12));
		floorLabels.put(R.id.floor13,context.getString(R.string.floor13));
		floorLabels.put(R.id.floor14,context.getString(R.string.floor14));



	}

	/**
	 * Fills logLabels with 30 entries: view id logN maps to resource logN. R.id.log1 through
	 * R.id.log30 are separate ids from the R.id.log used by the math and plus tables.
	 */
	public void loadLogSymbols()
	{

		logLabels.put(R.id.log1,context.getString(R.string.log1));
		logLabels.put(R.id.log2,context.getString(R.string.log2));
		logLabels.put(R.id.log3,context.getString(R.string.log3));
		logLabels.put(R.id.log4,context.getString(R.string.log4));
		logLabels.put(R.id.log5,context.getString(R.string.log5));
		logLabels.put(R.id.log6,context.getString(R.string.log6));
		logLabels.put(R.id.log7,context.getString(R.string.log7));
		logLabels.put(R.id.log8,context.getString(R.string.log8));
		logLabels.put(R.id.log9,context.getString(R.string.log9));
		logLabels.put(R.id.log10,context.getString(R.string.log10));

		logLabels.put(R.id.log11,context.getString(R.string.log11));
		logLabels.put(R.id.log12,context.getString(R.string.log12));
		logLabels.put(R.id.log13,context.getString(R.string.log13));
		logLabels.put(R.id.log14,context.getString(R.string.log14));
		logLabels.put(R.id.log15,context.getString(R.string.log15));
		logLabels.put(R.id.log16,context.getString(R.string.log16));
		logLabels.put(R.id.log17,context.getString(R.string.log17));
		logLabels.put(R.id.log18,context.getString(R.string.log18));
		logLabels.put(R.id.log19,context.getString(R.string.log19));
		logLabels.put(R.id.log20,context.getString(R.string.log20));

		logLabels.put(R.id.log21,context.getString(R.string.log21));
		logLabels.put(R.id.log22,context.getString(R.string.log22));
		logLabels.put(R.id.log23,context.getString(R.string.log23));
		logLabels.put(R.id.log24,context.getString(R.string.log24));
		logLabels.put(R.id.log25,context.getString(R.string.log25));
		logLabels.put(R.id. log26,context.getString(R.string.log26));
		logLabels.put(R.id.log27,context.getString(R.string.log27));
		logLabels.put(R.id.log28,context.getString(R.string.log28));
		logLabels.put(R.id.log29,context.getString(R.string.log29));
		logLabels.put(R.id.log30,context.getString(R.string.log30));

	}
	/**
	 * Fills plusLabels with 30 entries, plus1 to plus30 in order. Most ids carry a plus_ prefix,
	 * but six are the same ids that loadMathSymbols stores. For those six, the label depends on
	 * which table is read.
	 */
	public void loadPlusSymbols()
	{
		plusLabels.put(R.id.plus_mais, context.getString(R.string.plus1));
		plusLabels.put(R.id.plus_menus, context.getString(R.string.plus2));
		plusLabels.put(R.id.plus_frac, context.getString(R.string.plus3));
		plusLabels.put(R.id.plus_exp, context.getString(R.string.plus4));
		plusLabels.put(R.id.plus_root02, context.getString(R.string.plus5));
		// leftxright is also a key in mathLabels, where it maps to g15; here it maps to plus6.
		plusLabels.put(R.id.leftxright, context.getString(R.string.plus6));
		plusLabels.put(R.id.plus_function, context.getString(R.string.plus7));
		plusLabels.put(R.id.plus_fog01, context.getString(R.string.plus8));
		// plus_sum and plus_sum01 are distinct ids, so both entries stay in the table.
		plusLabels.put(R.id.plus_sum, context.getString(R.string.plus9));
		plusLabels.put(R.id.plus_sum01, context.getString(R.string.plus10));
		plusLabels.put(R.id.plus_produtorionormal, context.getString(R.string.plus11));
		plusLabels.put(R.id.plus_produtorio, context.getString(R.string.plus12));
		plusLabels.put(R.id.plus_coprod, context.getString(R.string.plus13));
		plusLabels.put(R.id.plus_coprod1, context.getString(R.string.plus14));
		plusLabels.put(R.id.plus_int, context.getString(R.string.plus15));
		// integral maps to g12 in mathLabels and to plus16 here. It is a different id from
		// plus_int on the line above.
		plusLabels.put(R.id.integral, context.getString(R.string.plus16));
		plusLabels.put(R.id.iint, context.getString(R.string.plus17));
		plusLabels.put(R.id.oint, context.getString(R.string.plus18));
		plusLabels.put(R.id.partial, context.getString(R.string.plus19));
		plusLabels.put(R.id.nabla, context.getString(R.string.plus20));
		// infinito maps to g13 in mathLabels and to plus21 here.
		plusLabels.put(R.id.infinito, context.getString(R.string.plus21));
		plusLabels.put(R.id.limnormal, context.getString(R.string.plus22));
		// lim maps to g14 in mathLabels and to plus23 here, while limnormal on the line above
		// exists only in this table.
		plusLabels.put(R.id.lim, context.getString(R.string.plus23));
		// log and ln map to g20 and g21 in mathLabels but to plus24 and plus25 here.
		plusLabels.put(R.id.log, context.getString(R.string.plus24));
		plusLabels.put(R.id.ln, context.getString(R.string.plus25));
		// button_exp is a different id from the exp key in mathLabels, so this entry does not
		// collide with it.
		plusLabels.put(R.id.button_exp, context.getString(R.string.plus26));
		plusLabels.put(R.id.min, context.getString(R.string.plus27));
		plusLabels.put(R.id.max, context.getString(R.string.plus28));
		plusLabels.put(R.id.pm, context.getString(R.string.plus29));
		plusLabels.put(R.id.oplus, context.getString(R.string.plus30));
	}

	/**
	 * Looks up arrowLabels only. It returns null if loadArrows has not run or the id is not one of
	 * arr1 to arr30. A null argument also returns null, because no null key is ever stored.
	 */
	public String getArrow(Integer id)
	{
		return arrowLabels.get(id);
	}

	/**
	 * Returns null for any id outside floor1 to floor14, or for every id before loadFloors runs.
	 */
	public String getFloor(Integer id)
	{
		return floorLabels.get(id);
	}

	/**
	 * Reads mathLabels only. For the six ids shared with plusLabels, this returns the g-series
	 * string, not the plus one.
	 */
	public String getMath(Integer id)
	{
		return mathLabels.get(id);
	}

	/**
	 * Returns null for the math table's sin, cos, tan and theta ids, because geometry stores its
	 * own geo_ ids instead.
	 */
	public String getGeometry(Integer id)
	{
		return geometryLabels.get(id);
	}

	/**
	 * Reads the numbered log1 to log30 entries. Passing R.id.log returns null here, since that id
	 * lives only in the math and plus tables.
	 */
	public String getLog(Integer id)
	{
		return logLabels.get(id);
	}

	/**
	 * Only letter keys are stored, so any other key id yields null.
	 */
	public String getKeyboard(Integer id)
	{
		return keyboardLabels.get(id);
	}

	/**
	 * Returns null until loadRelations has run.
	 */
	public String getRelation(Integer id)
	{
		return relationLabels.get(id);
	}

	/**
	 * Returns null until loadSets has run.
	 */
	public String getSet(Integer id)
	{
		return setLabels.get(id);
	}
	/**
	 * Returns null until loadWeiLabels has run.
	 */
	public String getWei(Integer id)
	{
		return weiLabels.get(id);
	}
	
	/**
	 * Reads plusLabels only. For an id such as lim, this returns plus23 while getMath returns g14.
	 */
	public String getPlus(Integer id)
	{
		return plusLabels.get(id);
	}
	
	/**
	 * The argument is the 0 to 22 index used by loadSampleEquations, not a view id. Passing a view
	 * id here will normally return null.
	 */
	public String getSampleEquation(Integer index)
	{
		// An int argument is autoboxed to Integer, and HashMap compares Integer keys by value. So
		// getSampleEquation(5) finds the entry stored under key 5 in loadSampleEquations.
		return sampleEquations.get(index);
	}
}

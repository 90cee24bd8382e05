/*
 * Shows a full-screen help image for the main screen and finishes the host activity as soon as the
 * image is touched. onCreateView inflates the layout and hooks the touch listener to the image. On
 * large landscape screens, measured in density-independent pixels, it also swaps in a landscape
 * image.
 */
package app.math.editor;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.promo.util.DisplayMetricsHelper;

import com.quanefen.android.app.ad.R;

public class HelpMainFragment
  extends Fragment
{
  public ImageView helpImageView;
  public DisplayMetricsHelper displayMetricsHelper;
  /**
   * Returning true consumes the event, and the first touch event, usually the finger going down,
   * already finishes the activity.
   */
  public View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      HelpMainFragment.this.getActivity().finish();
      return true;
    }
  };
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_main_help, container, false);
    this.displayMetricsHelper = new DisplayMetricsHelper(getActivity());
    float density = this.displayMetricsHelper.getDisplayMetrics().density;
    // Pixels divided by density give dp: 2560 by 1600 pixels at density 2.0 is 1280 by 800 dp,
    // which passes both size tests below.
    float heightDp = this.displayMetricsHelper.getDisplayMetrics().heightPixels / density;
    float widthDp = this.displayMetricsHelper.getDisplayMetrics().widthPixels / density;
    this.helpImageView = ((ImageView)view.findViewById(R.id.help_screen_main));
    this.helpImageView.setOnTouchListener(this.touchListener);
    // Only a large screen in landscape gets its own image; otherwise the layout's stays.
    if (((widthDp > 960.0F) || (heightDp > 720.0F)) && (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
      this.helpImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.help1_land_xlarge));
    }
    return view;
  }
}

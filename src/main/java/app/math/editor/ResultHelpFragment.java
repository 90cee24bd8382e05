/*
 * Shows the help image for the results screen and finishes the host activity on the first touch.
 * In landscape the layout's image is swapped for a landscape drawable, whatever the screen size.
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

import com.quanefen.android.app.ad.R;

public class ResultHelpFragment
  extends Fragment
{
  public ImageView helpImageView;
  public View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      ResultHelpFragment.this.getActivity().finish();
      // Returning true consumes the touch, so nothing under the image receives it.
      return true;
    }
  };
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_result_help, container, false);
    // The id has to exist in fragment_result_help, since the cast view is used right away.
    this.helpImageView = ((ImageView)view.findViewById(R.id.help_screen_result));
    // Portrait keeps the image from the layout.
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.helpImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.help4_land_xlarge));
    }
    this.helpImageView.setOnTouchListener(this.touchListener);
    return view;
  }
}

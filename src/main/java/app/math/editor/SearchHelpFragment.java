/*
 * Shows one of the search help images and finishes the host activity on the first touch. The image
 * depends on the screen orientation and on page, which has to be set through setPage before the
 * view is created.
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

public class SearchHelpFragment
  extends Fragment
{
  public ImageView helpImageView;
  /**
   * Defaults to 0; only the value 2 selects the help3 images.
   */
  public int page;
  public View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      SearchHelpFragment.this.getActivity().finish();
      return true;
    }
  };
  
  public void setPage(int page)
  {
    this.page = page;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_search_help, container, false);
    this.helpImageView = ((ImageView)view.findViewById(R.id.help_screen_search));
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.helpImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.help2_land_xlarge));
    }
    // Page 2 overrides the landscape choice above, showing help3 in portrait and its landscape
    // image in landscape. Any other page keeps the help2 landscape image or the layout's own
    // image.
    if (this.page == 2)
    {
      if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        this.helpImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.help3_land_xlarge));
      } else {
        this.helpImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.help3));
      }
    }
    this.helpImageView.setOnTouchListener(this.touchListener);
    return view;
  }
}

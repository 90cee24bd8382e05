/*
 * Plays a logo animation while a background thread fills the progress bar. Every 100 ms the thread
 * adds 5 and posts the value to the main thread through the Handler. The bar reaches 100 after 20
 * steps, about two seconds, and MainActivity is then started and the splash finished.
 */
package com.quanefen.android.app.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quanefen.android.app.ad.R;

public class SplashScreen extends Activity {
	public ImageView logoView;
	public ProgressBar progressBar;
	public Animation splashAnimation;
	public int progress = 0;
	/**
	 * Created while the activity is constructed on the main thread, so posted Runnables run there,
	 * where views may be touched.
	 */
	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		logoView = (ImageView) findViewById(R.id.logo_splash);
		splashAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_splash);

		logoView.startAnimation(splashAnimation);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		new Thread() {
			@Override
			public void run() {
				while (progress < 100) {
					try {
						// simulate doing some hard work
						sleep(100);

						// The posted Runnable reads the field when it runs, not now, so it may
						// show a value from a later step.
						progress += 5;

						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(progress);
							}
						});

						// Reaching 100 starts MainActivity and finishes the splash, unless the splash
						// was left or recreated meanwhile. The loop then ends because progress is no
						// longer below 100.
						if (progress >= 100 && !SplashScreen.this.isFinishing() && !SplashScreen.this.isDestroyed()) {
							Intent intent = new Intent(SplashScreen.this.getApplicationContext(), MainActivity.class);
							startActivity(intent);
							SplashScreen.this.finish();
						}
					} catch (InterruptedException e) {
						// An interrupted sleep skips that step's increment and the loop goes on,
						// so the splash still ends once progress reaches 100.
						e.printStackTrace();
					}
				}
			}

		}.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}

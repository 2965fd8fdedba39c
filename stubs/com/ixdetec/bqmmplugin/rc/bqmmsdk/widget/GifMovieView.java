// Stand-in for the BQMM emoji SDK's animated image view: plays a Movie; while loading it shows a
// spinning progress drawable.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

public class GifMovieView extends View {
    private Movie movie;
    private boolean loading;

    public GifMovieView(Context context) {
        super(context);
    }

    public void startLoadingAnimation() {
        loading = true;
        setBackgroundResource(android.R.drawable.progress_indeterminate_horizontal);
        invalidate();
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        loading = false;
        setBackground(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.duration() <= 0) return;
        movie.setTime((int) (SystemClock.uptimeMillis() % movie.duration()));
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}

package com.brarelia.fakepregnancytest;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
    @Test
    public void holdingTheFingerEndsInAResult()
    {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.imgFingerStart).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String result = ((TextView) activity.findViewById(R.id.tvResultStart)).getText().toString();
        assertEquals(true, result.startsWith("POSITIVE") || result.equals("NEGATIVE"));
    }
}

// Base screen of the app: an AppCompatActivity whose content can be swiped away to close it (SwipeBackLayout).
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privedex.swipewindow.SwipeBackLayout;

public class BaseActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}

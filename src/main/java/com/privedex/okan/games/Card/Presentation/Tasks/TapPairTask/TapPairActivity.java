// Tap-pair task screen: only the fields that TapPairActivity_ViewBinding sets; the tree shows no behaviour for it.
package com.privedex.okan.games.Card.Presentation.Tasks.TapPairTask;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.nex3z.flowlayout.FlowLayout;

public class TapPairActivity extends AppCompatActivity {
    Button checkButton;
    FlowLayout flowLayout;
    ArcSeekBar progressBar;
    TextView textTitle;
}

package ralbevel.android.abacus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: each button opens the abacus in one of the modes that Abacus implements.
 */
public class Start extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_start);

        findViewById(R.id.Button01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(0);
            }
        });
        findViewById(R.id.Button02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(1);
            }
        });
    }

    /**
     * Starts Abacus with MODE 0 (free mode) or 1 (sketching count).
     */
    private void open(int mode) {
        Intent intent = new Intent(this, Abacus.class);
        intent.putExtra("MODE", mode);
        startActivity(intent);
    }
}

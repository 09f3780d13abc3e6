package com.zalnodex.cutcut.piccutout.editor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import slidepanel.SlidePanel;

/**
 * Writes or edits a text: its words, its font and its background colour. It gets the text's values
 * under EditImage's extras keys and, on Done, gives them back under the same keys; back cancels.
 */
public class TextActivity extends AppCompatActivity {
    EditText editText;
    FontAdapter fontAdapter;
    String fontPath;
    // "0" is a solid colour behind the text.
    String backgroundType;
    int selectedColor;
    String[] colorCodes = {"#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#009688", "#4CAF50", "#FFEB3B", "#FF9800", "#795548"};
    ImageView backgroundView;
    SlidePanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        editText = (EditText) findViewById(R.id.edit_text);
        backgroundView = (ImageView) findViewById(R.id.text_background);
        panel = (SlidePanel) findViewById(R.id.colour_panel);

        // Extras missing from the bundle fall back to "" for the strings, 0 for the ints, and
        // "null" for bgDrawable.
        Bundle b = getIntent().getExtras();
        // An empty fontName means the default font; any other value is an asset path.
        fontPath = b.getString("fontName", "");
        // EditImage sends an int for a new text, a String for one it edits.
        backgroundType = String.valueOf(b.get("bgDrawable"));
        selectedColor = b.getInt("bgColor");
        editText.setText(b.getString("text", ""));
        // tAlpha is a percentage scaled to 0..255, so 60 gives 153; the alpha inside tColor is
        // dropped.
        editText.setTextColor(Color.argb(b.getInt("tAlpha") * 255 / 100, Color.red(b.getInt("tColor")),
                Color.green(b.getInt("tColor")), Color.blue(b.getInt("tColor"))));
        // shadowProg is the blur radius; 0 removes the shadow layer.
        editText.setShadowLayer(b.getInt("shadowProg"), 0, 0, b.getInt("shadowColor"));
        if (!fontPath.isEmpty()) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
        }
        // A fully transparent bgColor, including 0 when the key is missing, means no background is
        // shown.
        if (Color.alpha(selectedColor) != 0) {
            backgroundView.setBackgroundColor(selectedColor);
            backgroundView.setImageAlpha(b.getInt("bgAlpha"));
            backgroundView.setVisibility(View.VISIBLE);
        }

        String[] fonts;
        try {
            // An unreadable fonts folder leaves the list empty instead of failing.
            fonts = getAssets().list("fonts");
        } catch (IOException e) {
            fonts = new String[0];
        }
        for (int i = 0; i < fonts.length; i++) {
            // The folder is prefixed so each entry is a full asset path, as
            // Typeface.createFromAsset and fontName need.
            fonts[i] = "fonts/" + fonts[i];
        }
        fontAdapter = new FontAdapter(this, fonts);
        ListView fontList = (ListView) findViewById(R.id.font_list);
        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(new FontSelectListener(this));

        ColorAdapter colorAdapter = new ColorAdapter(this, colorCodes);
        colorAdapter.setOnColorSelectedListener(new TextColorListener(this));
        RecyclerView colourList = (RecyclerView) findViewById(R.id.colour_list);
        colourList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colourList.setAdapter(colorAdapter);

        findViewById(R.id.btn_colour).setOnClickListener(v -> panel.open());
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
    }

    private void done() {
        // Starts from every incoming extra, so values this screen does not change, such as tColor
        // and shadowProg, go back as they came.
        Intent data = new Intent().putExtras(getIntent());
        data.putExtra("text", editText.getText().toString());
        data.putExtra("fontName", fontPath);
        data.putExtra("bgColor", selectedColor);
        data.putExtra("bgDrawable", backgroundType);
        setResult(RESULT_OK, data);
        finish();
    }
}

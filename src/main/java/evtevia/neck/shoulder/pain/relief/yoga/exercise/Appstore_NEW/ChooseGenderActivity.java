/*
 * Lets the user pick a gender, saves it, and opens the matching store screen. Tapping an option
 * shows its check mark, highlights its label and keeps the label's text in selectedGender. Next
 * saves that text under GENDER and opens AppstoreActivity when the text equals the female string
 * resource, or MaleAppstoreActivity otherwise. It then sets GENDER_SELECTED.
 */
package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.R;

import unnamed.BaseActivity;
import unnamed.Constants;
import unnamed.PrefManager;

public class ChooseGenderActivity extends BaseActivity {
    public LinearLayout femaleButton, maleButton;
    public ImageView maleSelected, femaleSelected;
    public TextView maleText, femaleText;
    public CardView nextButton;
    public PrefManager prefs;
    /**
     * Null until an option is tapped, then holds the displayed label text. Next compares it with
     * the female string resource, so that label and that resource must read the same.
     */
    public String selectedGender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);
        prefs = new PrefManager(ChooseGenderActivity.this);
        femaleButton = findViewById(R.id.btn_female);
        maleButton = findViewById(R.id.btn_male);
        femaleSelected = findViewById(R.id.femalesele);
        maleSelected = findViewById(R.id.malesele);
        femaleText = findViewById(R.id.txt_female);
        maleText = findViewById(R.id.txt_male);
        nextButton = findViewById(R.id.btnnxt);
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColors")
            @Override
            public void onClick(View v) {
                femaleSelected.setVisibility(View.VISIBLE);
                maleSelected.setVisibility(View.GONE);
                maleText.setTextColor(Color.BLACK);
                // The chosen label takes the accent color and the other label turns black, so only
                // one option looks selected at a time.
                femaleText.setTextColor(getResources().getColor(R.color.tbtncolor));
                selectedGender = String.valueOf(femaleText.getText());
            }
        });
        maleButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColors")
            @Override
            public void onClick(View v) {
                maleSelected.setVisibility(View.VISIBLE);
                femaleSelected.setVisibility(View.GONE);
                maleText.setTextColor(getResources().getColor(R.color.tbtncolor));
                femaleText.setTextColor(Color.BLACK);
                selectedGender = String.valueOf(maleText.getText());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no choice made, a toast asks for one and nothing is saved.
                if (selectedGender != null) {
                    prefs.putString(Constants.GENDER, selectedGender);
                    if (selectedGender.equals(getResources().getString(R.string.female))) {
                        Intent intent = new Intent(ChooseGenderActivity.this, AppstoreActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        // finish removes this screen from the back stack, so pressing Back on the
                        // store screen does not return here.
                        finish();
                    } else {
                        Intent intent = new Intent(ChooseGenderActivity.this, MaleAppstoreActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        finish();
                    }
                    // finish only schedules the activity's end, so this line still runs and
                    // records that a gender has been chosen.
                    prefs.putBoolean(Constants.GENDER_SELECTED, true);
                } else {
                    Toast.makeText(ChooseGenderActivity.this, getResources().getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

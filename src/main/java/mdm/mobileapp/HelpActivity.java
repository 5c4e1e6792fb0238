/*
 * Builds a help screen of six collapsible question-and-answer sections and picks English or Arabic
 * text from the language stored in the session preferences. onCreate loads the preferences, then
 * calls createUIEnglish or createUIArabic. Each of these inflates one title row per topic, wires a
 * tap that expands or collapses it, and calls setChildText to fill the answer body through
 * setChild0 to setChild5. The builders share the sharedPreferences field, and each reads the
 * language from it again to pick the text, whether bullets show, and which side nested steps are
 * indented from. English rows keep their bullets and indent from the left; Arabic rows hide the
 * bullets and indent from the right.
 */
package mdm.mobileapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import static mdm.mobileapp.Controller.*;

/**
 * Activity for the help screen; every question and answer row is inflated and filled in code
 * during onCreate rather than declared in a layout file.
 */
public class HelpActivity extends AppCompatActivity {
    /**
     * Receives one inflated title row per help topic, appended in title order; onCreate empties it
     * before any row is added.
     */
    LinearLayout contentLayout;
    TextView page_name,helpText1,helpText2,helpText3,helpAns1,helpAns2,helpAns3;
    ImageView backimg;
    /**
     * Assigned in onCreate before either createUI method runs, and every setChild method reads the
     * language from it again, so those builders depend on onCreate having set it first.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because they look up views inside this
        // inflated layout and would find nothing before it is set.
        setContentView(R.layout.activity_help);

        page_name = findViewById(R.id.page_name);
        backimg = findViewById(R.id.backimg);
        // The back image acts as on-screen navigation and hands off to onBackPressed, so a tap
        // behaves the same as the system back action.
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        contentLayout = findViewById(R.id.contentLayout);

        // Clears any children the layout file placed in the container, so it holds only the rows
        // built below and the title order matches the topic order.
        contentLayout.removeAllViews();
        // SESSION_MASTER and SESSION_LANGUAGE come from the static import of Controller;
        // MODE_PRIVATE keeps the preference file readable only by this app.
        sharedPreferences = getSharedPreferences(SESSION_MASTER, Context.MODE_PRIVATE);
        // Only the stored value "1" selects English; any other value selects Arabic, and so does a
        // missing key, which falls back to "2". For example, a stored "2" or "3" builds the Arabic
        // screen.
        if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
            createUIEnglish();
        }else {
            createUIArabic();
        }
    }

    private void setEnglish(){
        page_name.setText(ENG_HELP);
        helpText1.setText(ENG_HELPTXT1);
        helpText2.setText(ENG_HELPTXT2);
        helpAns1.setText(ENG_HELPANS1);
        helpAns2.setText(ENG_HELPANS2);
        helpText3.setText(ENG_HELPTXT3);
        helpAns3.setText(ENG_HELPANS3);
    }

    private void setArabic(){
        page_name.setText(AR_HELP);
        helpText1.setText(AR_HELPTXT1);
        helpText2.setText(AR_HELPTXT2);
        helpAns1.setText(AR_HELPANS1);
        helpAns2.setText(AR_HELPANS2);
        helpText3.setText(AR_HELPTXT3);
        helpAns3.setText(AR_HELPANS3);
    }

    /**
     * Create UI for Expandable list view for English.
     */
    private void createUIEnglish() {
        // The page heading is set here from a Controller constant.
        page_name.setText(ENG_HELP);
        // Each title's position in this array is the key passed to setChildText, so entry 0 pairs
        // with setChild0 and entry 5 with setChild5. Reordering the titles without reordering the
        // switch would mismatch questions and answers, and a seventh title would get an empty
        // body.
        String[] Menus = { "About Mawared app", "Available Languages ", "Language Change (AR\u2192\u2190EN)",
                "How to login to Mawared APP?","Functionality of Remember my password option?","Password Policy"};

        for (int i = 0; i < Menus.length; i++) {
            // Inflates a fresh row for each title with no parent, so the root's layout attributes
            // from XML are not applied, and addView later gives the row default parameters for the
            // container.
            final View itemView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_exp_view, null);
            // These references are final so the click listener below can capture them; each
            // listener then toggles only the body of its own row.
            final TextView MenuNames = itemView.findViewById(R.id.MenuNames);
            final LinearLayout subMenuNames = itemView.findViewById(R.id.subMenuNames);
            MenuNames.setText(Menus[i]);
            MenuNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A visible body collapses to GONE and shows the down arrow. Any other state,
                    // GONE or INVISIBLE, expands it and shows the up arrow, so the arrow always
                    // points toward the next action.
                    if (subMenuNames.getVisibility() == View.VISIBLE) {
                        subMenuNames.setVisibility(View.GONE);
                        MenuNames.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_arrow, 0);
                    } else {
                        MenuNames.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_arrow, 0);
                        subMenuNames.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Fills the body before the row is attached; the content is built once here and later
            // taps only change visibility.
            setChildText(subMenuNames, i);
            // Rows are appended in loop order, so the on-screen order of topics equals the array
            // order.
            contentLayout.addView(itemView);
        }
    }

    /**
     * Create UI for Expandable list view for Arabic.
     */
    private void createUIArabic() {
        // Arabic page heading from a Controller constant.
        page_name.setText(AR_HELP);
        // Same six-entry order as the English titles, so index i maps to the same setChildText
        // case in both languages.
        String[] Menus = {" \u062d\u0648\u0644 \u062a\u0637\u0628\u064a\u0642 \"\u0645\u0648\u0627\u0631\u062f\"",
                "\u0627\u0644\u0644\u063a\u0627\u062a \u0627\u0644\u0645\u062a\u0648\u0641\u0631\u0629",
                "\u0644\u062a\u063a\u064a\u064a\u0631 \u0627\u0644\u0644\u063a\u0629 \u0645\u0646 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u064a \u0627\u0644\u0625\u0646\u062c\u0644\u064a\u0632\u064a\u0629 \u0623\u0648 \u0627\u0644\u0639\u0643\u0633 ",
                "\u0643\u064a\u0641 \u064a\u0645\u0643\u0646\u0646\u064a \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0625\u0644\u0649 \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u061f",
                "\u0648\u0638\u064a\u0641\u0629 \u062e\u064a\u0627\u0631 \u062d\u0641\u0638 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u064a\u061f",
                "\u0633\u064a\u0627\u0633\u0629 \u062a\u0639\u064a\u064a\u0646 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631"};

        // Same loop as the English builder. Only the titles differ, because each setChild method
        // picks its body text from the stored language itself.
        for (int i = 0; i < Menus.length; i++) {
            final View itemView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_exp_view, null);
            final TextView MenuNames = itemView.findViewById(R.id.MenuNames);
            final LinearLayout subMenuNames = itemView.findViewById(R.id.subMenuNames);
            MenuNames.setText(Menus[i]);
            MenuNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same collapse and expand toggle as the English rows: a visible body hides
                    // with the down arrow, otherwise it shows with the up arrow.
                    if (subMenuNames.getVisibility() == View.VISIBLE) {
                        subMenuNames.setVisibility(View.GONE);
                        MenuNames.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_arrow, 0);
                    } else {
                        MenuNames.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_arrow, 0);
                        subMenuNames.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Body content here is Arabic only because the preference still holds a non-"1" value
            // when setChild reads it.
            setChildText(subMenuNames, i);
            // Appended in array order, matching the English layout position by position.
            contentLayout.addView(itemView);
        }
    }

    /**
     * Maps a title index (0 to 5) to the builder that fills that answer body. Indices outside 0
     * to 5 leave the container empty.
     */
    public void setChildText(LinearLayout subMenuNames, int i) {
        // The index comes straight from the title loop, so a title array longer than six entries
        // would reach the default branch and leave its body empty.
        switch (i) {
            case 0:
                setChild0(subMenuNames);
                break;
            case 1:
                setChild1(subMenuNames);
                break;
            case 2:
                setChild2(subMenuNames);
                break;
            case 3:
                setChild3(subMenuNames);
                break;
            case 4:
                setChild4(subMenuNames);
                break;
            case 5:
                setChild5(subMenuNames);
                break;

            default:
                break;
        }
    }

    /**
     * Answer body for topic 0: a single paragraph row.
     */
    private void setChild0(LinearLayout subMenuNames) {
        View ll = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row_bulleted_view, null);
        TextView contentText = ll.findViewById(R.id.contentText);
        // The language is read again rather than passed in, so it gives the same answer as the
        // check in onCreate only if the preference has not changed in between.
        if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
            contentText.setText("The Ministry of Administrative, Development, Labour and Social Affairs has launched the application for smart devices to facilitate the employees to access and utilize self-service functionality provided by the Mawared system.  The app is suitable for Android and IOS devices and can be accessible from anywhere and anytime.");
        }else {
            // The bullet is hidden only for Arabic; English rows keep whatever bullet the row
            // layout shows by default.
            ImageView bullet = ll.findViewById(R.id.bullet);
            bullet.setVisibility(View.GONE);
            contentText.setText("\u0642\u0627\u0645\u062a \u0648\u0632\u0627\u0631\u0629 \u0627\u0644\u062a\u0646\u0645\u064a\u0629 \u0627\u0644\u0625\u062f\u0627\u0631\u064a\u0629 \u0648\u0627\u0644\u0639\u0645\u0644 \u0648\u0627\u0644\u0634\u0624\u0648\u0646 \u0627\u0644\u0627\u062c\u062a\u0645\u0627\u0639\u064a\u0629 \u0628\u0637\u0631\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u0646 \u062e\u0644\u0627\u0644 \u0627\u0644\u0623\u062c\u0647\u0632\u0629 \u0627\u0644\u0630\u0643\u064a\u0629 \u0644\u062a\u0633\u0647\u064a\u0644 \u0627\u0644\u0645\u0648\u0638\u0641\u064a\u0646 \u0641\u064a \u0627\u0644\u0648\u0635\u0648\u0644 \u0648\u0627\u0644\u0627\u0633\u062a\u0641\u0627\u062f\u0629 \u0645\u0646 \u0627\u0644\u062e\u062f\u0645\u0629 \u0627\u0644\u0630\u0627\u062a\u064a\u0629 \u0644\u0644\u0645\u0648\u0638\u0641 \u0627\u0644\u0645\u062a\u0648\u0641\u0631\u0629 \u0645\u0646 \u0642\u0628\u0644 \u0627\u0644\u0646\u0638\u0627\u0645 .\u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0647\u0648 \u0645\u0646\u0627\u0633\u0628\u0629 \u0644\u0623\u062c\u0647\u0632\u0629 \u0627\u0644\u0623\u0646\u062f\u0631\u0648\u064a\u062f \u060c \u0648 \u0627\u064a \u0623\u0648 \u0625\u0633\u060c \u0648\u064a\u0645\u0643\u0646 \u0627\u0644\u062f\u062e\u0648\u0644 \u0639\u0644\u0649 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u0646 \u0623\u064a \u0645\u0643\u0627\u0646 \u0648\u0641\u064a \u0623\u064a \u0648\u0642\u062a.");
        }

        // One child is added, so this body always holds exactly one row.
        subMenuNames.addView(ll);
    }

    /**
     * Answer body for topic 1: two paragraph rows, with index 0 giving the first statement and
     * index 1 the second.
     */
    private void setChild1(LinearLayout subMenuNames) {
        for (int i = 0; i < 2; i++) {
            View ll = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_bulleted_view, null);
            TextView contentText = ll.findViewById(R.id.contentText);
            // Inside each pass, the language picks the text set and the index picks the sentence;
            // both values of i are covered by the if and else.
            if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                if(i==0){
                    contentText.setText("App is available in AR (Arabic) and EN (English) languages.");
                }else {
                    contentText.setText("The default language of the app shall be the language set in your mobile.");
                }

            }else {
                // Bullet hidden only in Arabic mode, the same rule as the single-row topics.
                ImageView bullet = ll.findViewById(R.id.bullet);
                bullet.setVisibility(View.GONE);
                if(i==0){
                    contentText.setText("\u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u062a\u0627\u062d \u0628\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0648 \u0627\u0644\u0625\u0646\u062c\u0644\u064a\u0632\u064a\u0629.");
                }else {
                    contentText.setText("\u0633\u0648\u0641 \u062a\u0643\u0648\u0646 \u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0627\u0641\u062a\u0631\u0627\u0636\u064a\u0629 \u0644\u0644\u062a\u0637\u0628\u064a\u0642 \u0647\u064a \u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0645\u062d\u062f\u062f\u0629 \u0641\u064a \u0647\u0627\u062a\u0641\u0643 \u0627\u0644\u0645\u062d\u0645\u0648\u0644.");
                }
            }

            // Rows are appended inside the loop, so they appear in index order 0 then 1.
            subMenuNames.addView(ll);
        }
    }

    /**
     * Answer body for topic 2: a single paragraph row, English with bullet and Arabic without.
     */
    private void setChild2(LinearLayout subMenuNames) {
        View ll = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row_bulleted_view, null);
        TextView contentText = ll.findViewById(R.id.contentText);
        if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
            contentText.setText("Click on the \u2018AR\u2019 / \u2018EN\u2019 button displayed on top of the screen if you want to change the language. ");
        }else {
            ImageView bullet = ll.findViewById(R.id.bullet);
            bullet.setVisibility(View.GONE);
            contentText.setText("\u0627\u0646\u0642\u0631 \u0639\u0644\u0649 \u0627\u0644\u0632\u0631 \u201cAR\" / \"EN\" \u0627\u0644\u0645\u0639\u0631\u0648\u0636 \u0623\u0639\u0644\u0649 \u0627\u0644\u0634\u0627\u0634\u0629 \u0625\u0630\u0627 \u0643\u0646\u062a \u062a\u0631\u064a\u062f \u062a\u063a\u064a\u064a\u0631 \u0627\u0644\u0644\u063a\u0629.");
        }

        // Exactly one row is added to this body.
        subMenuNames.addView(ll);
    }

    /**
     * Answer body for topic 3: two header rows, each followed by its nested steps. There are two
     * steps after the first header and four after the second, for eight rows in the order header,
     * 2 steps, header, 4 steps.
     */
    private void setChild3(LinearLayout subMenuNames) {
        for (int i = 0; i < 2; i++) {
            View ll = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_bulleted_view, null);
            // One params object per header pass is shared by all its nested rows. Every setMargins
            // call in one language writes the same values, so each nested row gets the same
            // indent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView contentText = ll.findViewById(R.id.contentText);
            // The header is attached before its text and before the nested loop runs, which places
            // it above its own steps. Setting the text afterwards still updates the attached view.
            subMenuNames.addView(ll);

            // Index 0 is the header for the first case and gets two nested steps below; the else
            // branch is the second case with four.
            if(i==0){
                if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                    contentText.setText("If you know the password Mawared mobile Password");
                }else {
                    ImageView bullet = ll.findViewById(R.id.bullet);
                    bullet.setVisibility(View.GONE);
                    contentText.setText("\u0625\u0630\u0627 \u0643\u0646\u062a \u062a\u0639\u0631\u0641 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631\u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0637\u0628\u064a\u0642 \u0645\u0648\u0627\u0631\u062f \u0639\u0644\u0649 \u0627\u0644\u062c\u0648\u0627\u0644 ");
                }

                // Two nested steps under the first header, added after it in order j = 0, 1.
                for (int j = 0; j<2; j++){
                    View ll2 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.row_bulleted_view, null);

                    TextView contentText2 = ll2.findViewById(R.id.contentText);
                    ImageView bullet = ll2.findViewById(R.id.bullet);

                    // A square bullet image sets nested steps apart from the top-level rows.
                    bullet.setImageDrawable(getResources().getDrawable(R.mipmap.square_bullet));

                    if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                        // Indents the nested row 25 pixels from the left for English text.
                        // setMargins takes pixel values, so the visible indent varies with screen
                        // density.
                        params.setMargins(25,0,0,0);
                        ll2.setLayoutParams(params);
                        if(j==0){
                            contentText2.setText("Enter your User Name (Qatar Id) and Password");
                        }else {
                            contentText2.setText("Click on \u2018Log In\u2019 button to access the system");
                        }
                    }else {
                        // In Arabic the bullet is hidden anyway, so the square image set above is
                        // not seen. The indent moves to a 25-pixel right margin so it sits on the
                        // side where right-to-left text starts.
                        bullet.setVisibility(View.GONE);
                        params.setMargins(0,0,25,0);
                        ll2.setLayoutParams(params);
                        if(j==0){
                            contentText2.setText("\u0623\u062f\u062e\u0644 \u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645 \u0627\u0644\u062e\u0627\u0635 \u0628\u0643 (\u0631\u0642\u0645 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u0634\u062e\u0635\u064a\u0629 \u0627\u0644\u0642\u0637\u0631\u064a\u0629) \u0648\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631");
                        }else {
                            contentText2.setText("\u062b\u0645 \u0627\u0646\u0642\u0631 \u0639\u0644\u0649 \u0632\u0631 \"\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644\" \u0644\u0644\u062f\u062e\u0648\u0644 \u0639\u0644\u0649 \u0627\u0644\u0646\u0638\u0627\u0645");
                        }
                    }
                    // Each nested row goes in right after the previous one, so both steps follow
                    // their header.
                    subMenuNames.addView(ll2);
                }
            }else {
                // Index 1 header for the second case; same language and bullet rule as the first
                // header.
                if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                    contentText.setText("If you don't know the password");
                }else {
                    ImageView bullet = ll.findViewById(R.id.bullet);
                    bullet.setVisibility(View.GONE);
                    contentText.setText("\u0625\u0630\u0627 \u0643\u0646\u062a \u0644\u0627 \u062a\u0639\u0631\u0641 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631");
                }

                // Four nested steps under the second header; the j branches 0 to 3 below cover
                // every loop value, so no row is left empty.
                for (int j = 0; j<4; j++){
                    View ll2 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.row_bulleted_view, null);

                    TextView contentText2 = ll2.findViewById(R.id.contentText);
                    ImageView bullet = ll2.findViewById(R.id.bullet);
                    // Same square bullet as the first group, visible only in English mode.
                    bullet.setImageDrawable(getResources().getDrawable(R.mipmap.square_bullet));

                    if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                        // Same 25-pixel left indent as the first group of steps, reusing this
                        // pass's shared params object.
                        params.setMargins(25,0,0,0);
                        ll2.setLayoutParams(params);
                        if(j==0){
                            contentText2.setText("Choose \u2018Forgot Password\u2019 option");
                        }else if(j==1){
                            contentText2.setText("Enter your Qatar Id, Mobile Number and Date of Birth and choose Submit in the subsequent \u2018Forgot Password\u2019 screen.");
                        }else if(j==2){
                            contentText2.setText("You will receive SMS with new generated password (Mawared Password)");
                        }else if(j==3){
                            contentText2.setText("Go to Login option again, Enter User Name and Password, which will take you to Password change option.  Enter the Password received through SMS, enter your own password according to password policy in the next screen and choose the Save option");
                        }

                    }else {
                        // Arabic mode mirrors the indent to the right and hides the bullet,
                        // matching the first group.
                        params.setMargins(0,0,25,0);
                        ll2.setLayoutParams(params);
                        bullet.setVisibility(View.GONE);
                        if(j==0){
                            contentText2.setText(" \u0642\u0645 \u0628\u0627\u0644\u0636\u063a\u0637 \u0639\u0644\u0649 \"\u0627\u0639\u0627\u062f\u0629 \u062a\u0639\u064a\u064a\u0646 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631\" ");
                        }else if(j==1){
                            contentText2.setText("\u0623\u062f\u062e\u0644 \u0631\u0642\u0645 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u0634\u062e\u0635\u064a\u0629 \u0627\u0644\u0642\u0637\u0631\u064a\u0629 \u0648\u0631\u0642\u0645 \u0647\u0627\u062a\u0641\u0643 \u0627\u0644\u0645\u062d\u0645\u0648\u0644 \u0648\u062a\u0627\u0631\u064a\u062e \u0645\u064a\u0644\u0627\u062f\u0643 \u0648 \u0633\u062a\u0641\u062a\u062d \u0644\u0643\u0645 \u0634\u0627\u0634\u0629 \u062a\u063a\u064a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631. ");
                        }else if(j==2){
                            contentText2.setText("\u0633\u062a\u062a\u0644\u0642\u0649 \u0631\u0633\u0627\u0644\u0629 \u0646\u0635\u064a\u0629 \u0642\u0635\u064a\u0631\u0629 \u062a\u062d\u062a\u0648\u064a \u0639\u0644\u0649 \u0643\u0644\u0645\u0629 \u0645\u0631\u0648\u0631 \u062c\u062f\u064a\u062f\u0629 \"\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0640\u0646\u0638\u0627\u0645 \u0645\u0648\u0627\u0631\u062f \u0644\u0644\u062c\u0648\u0627\u0644\"");
                        }else if(j==3){
                            contentText2.setText("\u0627\u062f\u062e\u0644 \u0625\u0639\u0644\u0649 \u062e\u064a\u0627\u0631 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649 \u060c \u0623\u062f\u062e\u0644 \u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645 \u0648\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u060c \u0648\u0627\u0644\u062a\u064a \u0633\u062a\u0646\u0642\u0644\u0643 \u0625\u0644\u0649 \u0634\u0627\u0634\u0629 \u062a\u063a\u064a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631. \u0623\u062f\u062e\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062a\u064a \u0642\u0627\u0645 \u0627\u0644\u0646\u0638\u0627\u0645 \u0628\u0627\u0631\u0633\u0627\u0644\u0647\u0627 \u0639\u0628\u0631 \u0631\u0633\u0627\u0644\u0629 \u0646\u0635\u064a\u0629\u060c \u0648\u0623\u062f\u062e\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0643 \u0641\u064a \u0627\u0644\u0634\u0627\u0634\u0629 \u0627\u0644\u062a\u0627\u0644\u064a\u0629 \u0648\u0627\u062e\u062a\u0631 \u062e\u064a\u0627\u0631 \"\u062d\u0641\u0638\"");
                        }
                    }
                    // Appended in j order, so the four steps read in sequence under their header.
                    subMenuNames.addView(ll2);
                }
            }
        }
    }

    /**
     * Answer body for topic 4: one paragraph row followed by two indented sub-rows, three rows in
     * all.
     */
    private void setChild4(LinearLayout subMenuNames) {
        View ll = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row_bulleted_view, null);
        // Used only by the two sub-rows below; the first paragraph row keeps the default
        // parameters from addView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView contentText = ll.findViewById(R.id.contentText);
        if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
            contentText.setText("Remember my password option determines to save your User Id and Password in the device.");
        }else {
            ImageView bullet = ll.findViewById(R.id.bullet);
            bullet.setVisibility(View.GONE);
            contentText.setText("\u0639\u0646 \u0637\u0631\u064a\u0642 \u062e\u064a\u0627\u0631 \"\u062d\u0641\u0638 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062e\u0627\u0635 \u0628\u064a\" \u064a\u0642\u0648\u0645 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u062d\u0641\u0638 \u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645 \u0648\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0641\u064a \u0627\u0644\u062c\u0647\u0627\u0632.");
        }

        // The paragraph is added before the loop so it sits above both sub-rows.
        subMenuNames.addView(ll);

        // Two sub-rows: index 0 and index 1 each get their own sentence.
        for (int i = 0; i<2; i++){
            View ll2 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_bulleted_view, null);

            TextView contentText2 = ll2.findViewById(R.id.contentText);
            ImageView bullet = ll2.findViewById(R.id.bullet);
            // A square bullet marks the sub-rows; in Arabic mode the bullet is hidden below, so it
            // shows only in English.
            bullet.setImageDrawable(getResources().getDrawable(R.mipmap.square_bullet));
            if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                // Left 25-pixel indent in English, right 25-pixel indent in Arabic, sharing one
                // params object whose values are the same for both rows in a call.
                params.setMargins(25,0,0,0);
                ll2.setLayoutParams(params);
                if(i==0){
                    contentText2.setText("Choose remember me option, if you want to access the Mawared Mobile application directly without entering the credentials for the subsequent logins.");
                }else {
                    contentText2.setText("Uncheck, remember me option, if you want to access the Mawared Mobile application entering the credentials every time on login. ");
                }
            }else {
                bullet.setVisibility(View.GONE);
                params.setMargins(0,0,25,0);
                ll2.setLayoutParams(params);
                if(i==0){
                    contentText2.setText("\u0627\u062e\u062a\u0631 \"\u062a\u0630\u0643\u0631\u0646\u064a\" \u0648\u0628\u0630\u0644\u0643 \u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u0627\u062a \u0645\u0628\u0627\u0634\u0631\u0629 \u0623\u062b\u0646\u0627\u0621 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0641\u064a \u0627\u0644\u0645\u0631\u0629 \u0627\u0644\u0642\u0627\u062f\u0645\u0629");
                }else {
                    contentText2.setText("\u0644\u0627 \u062a\u0642\u0645 \u0628\u0625\u062e\u062a\u064a\u0627\u0631 \u062e\u064a\u0644\u0631 \"\u062a\u0630\u0643\u0631\u0646\u064a\"  \u0625\u0630\u0627 \u0644\u0645 \u064a\u0643\u0646 \u0645\u0646 \u0627\u0644\u0636\u0631\u0648\u0631\u064a \u062a\u062e\u0632\u064a\u0646 \u0628\u064a\u0627\u0646\u0627\u062a\u0643 \u0641\u064a \u0627\u0644\u0647\u0627\u062a\u0641 \u0627\u0644\u0645\u062d\u0645\u0648\u0644. \u0641\u064a \u0647\u0630\u0647 \u0627\u0644\u062d\u0627\u0644\u0629 \u060c \u062a\u062d\u062a\u0627\u062c \u0625\u0644\u0649 \u0625\u062f\u062e\u0627\u0644 \u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645 \u0648\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0641\u064a \u0643\u0644 \u0645\u0631\u0629 \u062a\u0642\u0648\u0645 \u0641\u064a\u0647\u0627 \u0628\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644");
                }
            }
            // Each sub-row is appended in index order after the paragraph.
            subMenuNames.addView(ll2);
        }

    }

    /**
     * Answer body for topic 5: six rows, with row 0 an introductory sentence and rows 1 to 5 one
     * listed criterion each.
     */
    private void setChild5(LinearLayout subMenuNames) {
        for (int i = 0; i < 6; i++) {
            View ll = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_bulleted_view, null);
            TextView contentText = ll.findViewById(R.id.contentText);
            ImageView bullet = ll.findViewById(R.id.bullet);
            if(i==0){
                // The introductory row hides its bullet in both languages, unlike the other
                // builders where only Arabic hides it.
                bullet.setVisibility(View.GONE);
                if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                    contentText.setText("From the date of last change, Password  expires every 60 days  and need a new password meets the  following criteria: ");
                }else {
                    contentText.setText("\u062a\u0646\u062a\u0647\u064a \u0635\u0644\u0627\u062d\u064a\u0629 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0628\u0639\u062f 60 \u064a\u0648\u0645\u064b\u0627 \u0645\u0646 \u0625\u062c\u0631\u0627\u0621 \u0622\u062e\u0631 \u062a\u063a\u064a\u064a\u0631 \u060c \u0648\u0633\u064a\u062a\u0637\u0644\u0628 \u0645\u0646\u0643 \u0627\u0644\u0646\u0638\u0627\u0645 \u0643\u0644\u0645\u0629 \u0645\u0631\u0648\u0631 \u062c\u062f\u064a\u062f\u0629 \u062a\u0644\u0628\u064a \u062c\u0645\u064a\u0639 \u0627\u0644\u0645\u0639\u0627\u064a\u064a\u0631 \u0627\u0644\u062a\u0627\u0644\u064a\u0629:");
                }
            }else {

                // Starts empty and is filled by the index branches below. Those cover i = 1 to 5,
                // every value that reaches this else when the loop bound is 6, so each criterion
                // row gets text.
                String name = "";
                if(sharedPreferences.getString(SESSION_LANGUAGE,"2").equals("1")){
                    // Set explicitly to VISIBLE in English so criterion rows show bullets however
                    // the row layout defines them.
                    bullet.setVisibility(View.VISIBLE);
                    if(i==1){
                        name = "Consists of at least 8 alphanumeric characters.";
                    }else if(i==2){
                        name = "Contains at least one numeric digit (0 to 9). ";
                    }else if(i==3){
                        name = "Contains at least one capital letter character (A to Z).";
                    }else if(i==4){
                        name = "Contains at least one small letter character (a to z).";
                    }else if(i==5){
                        name = "Do not use the previous three passwords.";
                    }
                }else {
                    // Arabic criterion rows hide the bullet, following the same rule as the other
                    // builders.
                    bullet.setVisibility(View.GONE);
                    if(i==1){
                        name = "\u064a\u062c\u0628 \u0627\u0646 \u062a\u062a\u0643\u0648\u0646 \u0645\u0646 8 \u0627\u062f\u062e\u0627\u0644\u0627\u062a \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644.";
                    }else if(i==2){
                        name = "\u064a\u062c\u0628 \u0627\u0646 \u062a\u062d\u062a\u0648\u064a \u0639\u0644\u0649 \u0631\u0642\u0645 \u0648\u0627\u062d\u062f \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 (\u0645\u0646 0 \u0625\u0644\u0649 9)";
                    }else if(i==3){
                        name = "\u064a\u062c\u0628 \u0627\u0646 \u062a\u062d\u062a\u0648\u064a \u0639\u0644\u0649 \u062d\u0631\u0641 \u0625\u0646\u062c\u0644\u064a\u0632\u064a \u0643\u0628\u064a\u0631 \u0648\u0627\u062d\u062f \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 (\u0645\u0646 \u0627\u0644\u0623\u0644\u0641 \u0625\u0644\u0649 \u0627\u0644\u064a\u0627\u0621)";
                    }else if(i==4){
                        name = "\u064a\u062c\u0628 \u0627\u0646 \u062a\u062d\u062a\u0648\u064a \u0639\u0644\u0649 \u062d\u0631\u0641 \u0635\u063a\u064a\u0631 \u0648\u0627\u062d\u062f \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 \u0628\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0625\u0646\u062c\u0644\u064a\u0632\u064a\u0629 (\u0645\u0646 \u0627\u0644\u0623\u0644\u0641 \u0625\u0644\u0649 \u0627\u0644\u064a\u0627\u0621)";
                    }else if(i==5){
                        name = "\u0644\u0627 \u064a\u0633\u0645\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0643\u0644\u0645\u0627\u062a \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062b\u0644\u0627\u062b\u0629 \u0627\u0644\u0633\u0627\u0628\u0642\u0629.";
                    }
                }
                // The text is applied once after the branches, so a single setText serves both
                // languages.
                contentText.setText(name);
            }
            // Rows are appended in loop order, placing the introduction first and the five
            // criteria after it.
            subMenuNames.addView(ll);
        }
    }
}

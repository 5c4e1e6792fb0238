/*
 * Feeds an ExpandableListView where each heading is a group with exactly one child, and that
 * child's view is a stack of bulleted rows built in code. Group and child views inflate the same
 * row layout and switch which of its two parts is visible: the heading text for groups, the bullet
 * container for children. setChildText picks the child content by group position. Positions 1, 4
 * and 5 share the same two language bullets, and positions outside 0 to 5 leave the container
 * empty.
 */
package mdm.mobileapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter
{
    /**
     * One entry per group; an entry's index is the group position that setChildText also uses to
     * choose that group's bullets.
     */
    private List<String> ListHeading;
    ExpandableListView expandableListView;
    private Context context;

    public ExpandableListViewAdapter(Context context, List<String> ListHeading, ExpandableListView expandableListView)
    {
        this.context = context;
        this.ListHeading = ListHeading;
        this.expandableListView = expandableListView;
    }

    /**
     * Returns true for every child, so child rows can receive click callbacks from the list.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1)
    {
        return true;
    }

    /**
     * False because ids are plain positions, which would point at different data if ListHeading
     * were reordered.
     */
    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public int getGroupCount()
    {
        return ListHeading.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // One child row a group: getChildView builds the whole bulleted body from the group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return ListHeading.get(groupPosition);
    }

    /**
     * Returns null because child content is not data: getChildView builds it from the group
     * position.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon)
    {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    /**
     * Always 0 in practice, since getChildrenCount gives each group a single child.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    /**
     * Shows the heading, hides the bullet container, and sets both visibilities on every call so
     * the row never keeps a state left over from earlier use.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {

        String headerDisplay = (String) getGroup(groupPosition);

        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the layout's root layout parameters are not applied; the list
            // sizes the row itself.
            convertView = inflater.inflate(R.layout.row_exp_view, null);
        }

        TextView textView = convertView.findViewById(R.id.MenuNames);
        LinearLayout childLayout = convertView.findViewById(R.id.subMenuNames);

        textView.setVisibility(View.VISIBLE);
        childLayout.setVisibility(View.GONE);
        textView.setText(headerDisplay);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {

        // A recycled row may already hold another group's bullets, so both visibilities are reset
        // and the container is emptied before the new bullets are added.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_exp_view, null);
        }

        TextView textParent = convertView.findViewById(R.id.MenuNames);
        final LinearLayout textLayout = convertView.findViewById(R.id.subMenuNames);

        textParent.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);

        // Without this, the bullets of every group that reused this view would pile up in one
        // child.
        textLayout.removeAllViews();
        setChildText( textLayout, groupPosition);

        return convertView;
    }

    /**
     * position is the group position, not a child position. For example, group 4 calls setChild1
     * and gets the same two language bullets as group 1. Any position outside 0 to 5 matches no
     * case, so the container stays empty and the expanded child shows nothing.
     */
    public void setChildText(LinearLayout textLayout, int position)
    {
        switch (position)
        {
            case 0 :
                setChild0(textLayout);
                break;

            case 1 :
                setChild1(textLayout);
                break;

            case 2 :
                setChild2(textLayout);
                break;

            case 3 :
                setChild3(textLayout);
                break;

            case 4 :
                setChild1(textLayout);
                break;

            case 5 :
                setChild1(textLayout);
                break;
        }
    }


    /**
     * Adds one bullet with a fixed introductory paragraph.
     */
    private void setChild0(LinearLayout linear)
    {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.row_bulleted_view, null);

        TextView childText=addView.findViewById(R.id.contentText);

        childText.setText("The Ministry of Administrative, Development, Labour and Social Affairs has launched the application for smart devices to facilitate the employees to access and utilize self-service functionality provided by the Mawared system.  The app is suitable for Android and IOS devices and can be accessible from anywhere and anytime.");

        linear.addView(addView);
    }

    /**
     * Inflates a fresh bullet on each of two passes: pass 0 lists the available languages and pass
     * 1 states the default language.
     */
    private void setChild1(LinearLayout linear)
    {
        for (int iCntr = 0; iCntr < 2; iCntr++)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.row_bulleted_view, null);

            TextView childText=addView.findViewById(R.id.contentText);

            if (iCntr == 0)
            {
                childText.setText("App is available in AR (Arabic) and EN (English) languages.");
            }
            else
            {
                childText.setText("The default language of the app shall be the language set in your mobile.");
            }

            linear.addView(addView);
        }
    }


    /**
     * Adds one bullet explaining the language toggle button.
     */
    private void setChild2(LinearLayout linear)
    {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.row_bulleted_view, null);

        TextView childText=addView.findViewById(R.id.contentText);

        childText.setText("Click on the ‘AR’ / ‘EN’ button displayed on top of the screen if you want to change the language. ");

        linear.addView(addView);
    }

    /**
     * Produces four rows in this order: the known-password heading, its two step bullets
     * (credentials, then the Log In button), and then the unknown-password heading with no steps
     * under it. Pass 0 adds its heading and then both steps, and pass 1 adds only its heading.
     */
    private void setChild3(LinearLayout linear)
    {
        for (int iCntr = 0; iCntr < 2; iCntr++)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.row_bulleted_view, null);

            TextView childText=addView.findViewById(R.id.contentText);
            // Added before the nested step bullets, so the heading sits above them.
            linear.addView(addView);

            if (iCntr == 0)
            {
                childText.setText("If you know the password Mawared mobile Password");

                // Nested bullets for the login steps
                for (int jCntr = 0; jCntr < 2; jCntr++)
                {
                    // Reuses the inflater obtained in the current outer pass; each step gets its
                    // own inflated view.
                    View addView1 = inflater.inflate(R.layout.row_bulleted_view, null);

                    TextView childText1=addView1.findViewById(R.id.contentText);

                    if (jCntr == 0)
                    {
                        childText1.setText("Enter your User Name (Qatar Id) and Password");
                    }
                    else
                    {
                        childText1.setText("Click on ‘Log In’ button to access the system");
                    }
                    linear.addView(addView1);
                }
            }
            else
            {
                childText.setText("If you don't know the password");
            }
        }
    }
}

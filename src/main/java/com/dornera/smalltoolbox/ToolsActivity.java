/*
 * Builds one chip per tool name from the intent extras inside an AutoFlowLayout. A tap opens the
 * tool and a long press is handled, both through itemOnClick by the tool's name.
 */
package com.dornera.smalltoolbox;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.smalltoolbox.click.itemOnClick;
import com.dornera.smalltoolbox.widget.AutoFlowLayout;
import com.google.android.material.chip.Chip;

import java.util.Arrays;
import java.util.List;

import flowadapter.TagListAdapter;

/**
 * One tool section on a page of its own: the title from extra "标题", the comma-separated tools of
 * extra "功能" as chips.
 */
public class ToolsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        ((TextView) findViewById(R.id.tv_tools_title)).setText(getIntent().getStringExtra("标题"));
        findViewById(R.id.iv_tools_back).setOnClickListener(v -> finish());
        // split(",") drops trailing empty entries and does not trim spaces, so "a, b" gives "a"
        // and " b". A missing "功能" extra throws here.
        List<String> tools = Arrays.asList(getIntent().getStringExtra("功能").split(","));
        AutoFlowLayout flow = findViewById(R.id.tools_flow);
        flow.setAdapter(new TagListAdapter<String>(tools) {
            @Override
            public View createItemView(int position) {
                // Inflating with a null parent means the item root's layout attributes are not
                // applied.
                View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = item.findViewById(R.id.chip);
                chip.setText(getItem(position));
                // The chip passes the tool's name, not its position, so itemOnClick chooses the
                // tool by text.
                chip.setOnClickListener(v -> itemOnClick.open(v.getContext(), getItem(position)));
                chip.setOnLongClickListener(v -> {
                    itemOnClick.handleLongClick(v.getContext(), getItem(position));
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                });
                return item;
            }
        });
    }
}

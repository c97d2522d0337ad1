package app.calculator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.CalculatorAdapter;

import app.calculator.data.CalculatorDao;

import c0.d_2;

import com.ixlarex.Design.Activity_Area;
import com.ixlarex.Design.Activity_ErrorFind;
import com.ixlarex.Design.Activity_Exponent;
import com.ixlarex.Design.Activity_Fraction;
import com.ixlarex.Design.Activity_Gcd;
import com.ixlarex.Design.Activity_Lcm;
import com.ixlarex.Design.Activity_Percentage;
import com.ixlarex.Design.Activity_Ratio;
import com.ixlarex.Design.Activity_Root;
import com.ixlarex.Design.Activity_Volume;
import com.ixlarex.R;

import java.util.ArrayList;

import model.CalculatorItem;

public class MathListFragment extends d_2 {
    ListView listView;
    CalculatorDao dao;
    ArrayList<CalculatorItem> calcTypes;
    MathListFragment self;
    String query="";

    @Override
    public View Y(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_maths, container, false);
        self=this;
        dao=new CalculatorDao(f());
        listView=(ListView)view.findViewById(R.id.display_lst_mathcaltype);
        Q0(listView);
        // Type 2 rows are the math calculators listed here.
        calcTypes=dao.getCalculatorsByType(2);
        CalculatorAdapter adapter=new CalculatorAdapter(f(),calcTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?>adapterView, View view, int position, long id) {
                        // As in the body list, the id is parsed from the row's TextView. It must
                        // hold an integer, or parseInt throws NumberFormatException.
                        TextView tvId = view.findViewById(R.id.list_tv_id);
                        int Id = Integer.parseInt(tvId.getText().toString());
                        Intent intent;
                        // IDs 5 to 14 carry on from the body list's 1 to 4, so a CalculatorID has
                        // to be unique across both types. If a row's id were repeated with another
                        // type, the two lists would open different activities for it. For example,
                        // a math row with CalculatorID 3 would open nothing here. Any id outside 5
                        // to 14 is silently ignored. Adding a math calculator means adding both a
                        // table row and a branch here.
                        if (Id == 5) {
                            intent = new Intent(f(), Activity_Fraction.class);
                            g1(intent);
                        }
                        else if (Id == 6) {
                            intent = new Intent(f(), Activity_Percentage.class);
                            g1(intent);
                        }
                        else if (Id == 7) {
                            intent = new Intent(f(), Activity_ErrorFind.class);
                            g1(intent);
                        }
                        else if (Id == 8) {
                            intent = new Intent(f(),Activity_Exponent.class);
                            g1(intent);
                        }
                        else if (Id == 9) {
                            intent = new Intent(f(), Activity_Root.class);
                            g1(intent);
                        }
                        else if (Id == 10) {
                            intent = new Intent(f(), Activity_Volume.class);
                            g1(intent);
                        }
                        else if (Id == 11) {
                            intent = new Intent(f(), Activity_Ratio.class);
                            g1(intent);
                        }
                        else if (Id == 12) {
                            intent = new Intent(f(), Activity_Area.class);
                            g1(intent);
                        }
                        else if (Id == 13) {
                            intent = new Intent(f(), Activity_Gcd.class);
                            g1(intent);
                        }
                        else if (Id == 14) {
                            intent = new Intent(f(), Activity_Lcm.class);
                            g1(intent);
                        }
                    }
                });
        return view;
    }
}

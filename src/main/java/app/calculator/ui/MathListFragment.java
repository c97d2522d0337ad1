/*
 * Shows the math calculators, the rows with type id 2, and opens the matching calculator screen
 * when one is tapped. onCreateView loads the rows with CalculatorDao, binds them through
 * CalculatorAdapter, and installs a click listener that reads the id from the tapped row's
 * list_tv_id text. Ids 5 to 14 each map to one activity, from Activity_Fraction to Activity_Lcm,
 * picking up after the 1 to 4 handled by the body list.
 */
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

import androidx.fragment.app.Fragment;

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

public class MathListFragment extends Fragment {
    ListView listView;
    CalculatorDao dao;
    ArrayList<CalculatorItem> calcTypes;
    MathListFragment self;
    String query="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_maths, container, false);
        self=this;
        // A new CalculatorDao is made each time the view is created; getCalculatorsByType closes
        // the database after reading.
        dao=new CalculatorDao(getActivity());
        listView=view.findViewById(R.id.display_lst_mathcaltype);
        registerForContextMenu(listView);
        // Type 2 selects the math group, so rows of other types never reach this list and their
        // ids never arrive in the listener.
        calcTypes=dao.getCalculatorsByType(2);
        CalculatorAdapter adapter=new CalculatorAdapter(getActivity(),calcTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?>adapterView, View view, int position, long id) {
                        // Here view is the tapped row, not the fragment's root view, so this finds
                        // that row's own id text.
                        TextView tvId = view.findViewById(R.id.list_tv_id);
                        // The id comes from the row's text, not from position: if the query
                        // returned the type 2 rows in another order, a tap would still open the
                        // screen for that row's id. Non-numeric text makes parseInt throw.
                        int Id = Integer.parseInt(tvId.getText().toString());
                        Intent intent;
                        // Each branch builds an explicit intent for one activity; for example a
                        // row showing 9 opens Activity_Root and one showing 14 opens Activity_Lcm.
                        // An id outside 5 to 14 matches no branch and nothing opens.
                        if (Id == 5) {
                            intent = new Intent(getActivity(), Activity_Fraction.class);
                            startActivity(intent);
                        }
                        else if (Id == 6) {
                            intent = new Intent(getActivity(), Activity_Percentage.class);
                            startActivity(intent);
                        }
                        else if (Id == 7) {
                            intent = new Intent(getActivity(), Activity_ErrorFind.class);
                            startActivity(intent);
                        }
                        else if (Id == 8) {
                            intent = new Intent(getActivity(),Activity_Exponent.class);
                            startActivity(intent);
                        }
                        else if (Id == 9) {
                            intent = new Intent(getActivity(), Activity_Root.class);
                            startActivity(intent);
                        }
                        else if (Id == 10) {
                            intent = new Intent(getActivity(), Activity_Volume.class);
                            startActivity(intent);
                        }
                        else if (Id == 11) {
                            intent = new Intent(getActivity(), Activity_Ratio.class);
                            startActivity(intent);
                        }
                        else if (Id == 12) {
                            intent = new Intent(getActivity(), Activity_Area.class);
                            startActivity(intent);
                        }
                        else if (Id == 13) {
                            intent = new Intent(getActivity(), Activity_Gcd.class);
                            startActivity(intent);
                        }
                        else if (Id == 14) {
                            intent = new Intent(getActivity(), Activity_Lcm.class);
                            startActivity(intent);
                        }
                    }
                });
        return view;
    }
}

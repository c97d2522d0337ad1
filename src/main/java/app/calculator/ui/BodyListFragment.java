/*
 * Shows the body calculators, the rows with type id 1, in a list and opens the matching screen
 * when a row is tapped. onCreateView loads the rows through CalculatorDao and binds them with
 * CalculatorAdapter. The click listener reads the id shown in the tapped row's list_tv_id text
 * rather than using the position, and maps ids 1 to 4 to Activity_Bmi, Activity_Abf,
 * Activity_Calorie and Activity_BodyFat.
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

import com.ixlarex.Design.Activity_Abf;
import com.ixlarex.Design.Activity_Bmi;
import com.ixlarex.Design.Activity_BodyFat;
import com.ixlarex.Design.Activity_Calorie;
import com.ixlarex.R;

import java.util.ArrayList;

import model.CalculatorItem;

public class BodyListFragment extends Fragment {
    CalculatorDao dao;
    ArrayList<CalculatorItem> calcTypes;
    BodyListFragment self;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_body, container, false);
        self=this;
        dao=new CalculatorDao(getActivity());
        listView=view.findViewById(R.id.display_lst_caltype);
        registerForContextMenu(listView);
        // Type 1 selects the body group; MathListFragment asks for type 2.
        calcTypes=dao.getCalculatorsByType(1);
        CalculatorAdapter adapter=new CalculatorAdapter(getActivity(),calcTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tvId=(view.findViewById(R.id.list_tv_id));
                // parseInt throws NumberFormatException on non-numeric text, so list_tv_id must
                // hold a whole number for every row.
                int Id=Integer.parseInt(tvId.getText().toString());
                Intent intent;
                // An id outside 1 to 4 matches no branch, and the tap opens nothing.
                if(Id==1)
                {
                    intent=new Intent(getActivity(),Activity_Bmi.class);
                    startActivity(intent);
                }
                else if(Id==2)
                {
                    intent=new Intent(getActivity(),Activity_Abf.class);
                    startActivity(intent);
                }
                else if(Id==3)
                {
                    intent=new Intent(getActivity(),Activity_Calorie.class);
                    startActivity(intent);
                }
                else if(Id==4)
                {
                    intent=new Intent(getActivity(),Activity_BodyFat.class);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}

package com.raltevex.recell.device.android.prodiagnostics.gui.bbre;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.BBRETestsFragmentAdapter;
import com.raltevex.recell.device.android.prodiagnostics.gui.dummy.DummyContent;

import java.io.IOException;

/**
 * A {@link Fragment} listing the test suites and the test chooser.
 * Use the {@link BBRETestsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BBRETestsFragment extends Fragment implements AbsListView.OnItemClickListener {

    public String paramOne;
    public String paramTwo;

    /**
     * The fragment's ListView/GridView.
     */
    public AbsListView listView;

    /**
     * The Adapter which will be used to populate the ListView/GridView with
     * Views.
     */
    public BBRETestsFragmentAdapter adapter;

    public OnFragmentInteractionListener interactionListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BBRETestsFragment.
     */
    public static BBRETestsFragment newInstance(String param1, String param2) {
        // The arguments are stored in a Bundle so they survive the fragment being recreated by the
        // framework.
        BBRETestsFragment fragment = new BBRETestsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BBRETestsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
        // The adapter is built here and built again in onCreateView, which can run more than once
        // for the same fragment, so items are never appended twice.
        adapter = new BBRETestsFragmentAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbretests, container, false);
        // Set the adapter
        listView = (AbsListView) view.findViewById(R.id.bbreTestsListView);

        // Item order is what onItemClick relies on: one header, then the suites in collection
        // order, then a second header and the chooser item as the last position.
        adapter = new BBRETestsFragmentAdapter(getActivity());
        adapter.addSectionHeaderItem(getString(R.string.test_suites));
        for (TestSuite testSuite : TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites()) {
            adapter.addItem(testSuite.getIconPath(), testSuite.getName());
        }
        adapter.addSectionHeaderItem(getString(R.string.test_chooser));
        adapter.addItem("images/test_suite_icons/test_suite_icon_test_chooser.png", getString(R.string.choose_a_test));

        ((AdapterView<ListAdapter>) listView).setAdapter(adapter);

        // Set OnItemClickListener so we can be notified on item clicks
        listView.setOnItemClickListener(this);

        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only view type 0 items start an action; header positions skip the action block but still
        // reach the listener notification below.
        int type = adapter.getItemViewType(position);
        // view type 0 is a regular item, section headers are ignored
        if (type == 0) {
            // The chooser item is always added last, so the final position opens the chooser
            // activity.
            if (position == adapter.getCount()-1) { // Run test chooser fragment
                Intent testChooserIntent = new Intent(getActivity(), BBRETestChooserActivity.class);
                getActivity().startActivity(testChooserIntent);
            }
            else {
                try {
                    // position 0 is the section header of the test suites
                    TestSuite suite = TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuite(position - 1);
                    TestContainer testContainer = suite.getTestContainer();

                    // Starting the run here is the whole effect of tapping a suite; an IOException
                    // from the lookup or the run is logged and nothing else happens.
                    ProDiagnostics.getInstance().getTestRunController().runTests(testContainer);
                } catch (IOException e) {
                    Log.e(BBRETestsFragment.class.getSimpleName(), e.getMessage());
                }
            }
        }

        // Notify the listener, if one is set, that an item has been selected.
        if (interactionListener != null) {
            // The listener receives the id of the DummyContent item at the same list position, not
            // the suite or header that was tapped.
            interactionListener.onFragmentInteraction(DummyContent.ITEMS.get(position).id);
        }
    }

    /**
     * Sets the text of the list's empty view if that view is a TextView.
     */
    public void setEmptyText(CharSequence emptyText) {
        View emptyView = listView.getEmptyView();
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    /**
     * Listener notified when an item of this fragment is selected.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id);
    }

}

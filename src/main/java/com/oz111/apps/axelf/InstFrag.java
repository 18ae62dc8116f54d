/*
 * Shows one instrument picture on a pager page, chosen by the integer stored in the fragment's
 * arguments under "instr_img". The constructor writes that integer and onCreateView reads it back,
 * so a page the framework re-creates shows the same picture.
 */
package com.oz111.apps.axelf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class InstFrag extends Fragment {
    int instr_img;
    ImageView imageView;

    /**
     * Android re-creates fragments through this empty constructor and then hands back the saved
     * arguments.
     */
    public InstFrag() {
    }

    /**
     * id picks the picture shown: 0 bass, 1 and 3 sinte4, 2 drum. It is kept in the arguments, so
     * a page that the framework restores shows the same picture.
     */
    public InstFrag(int id) {

        Bundle args = new Bundle();
        args.putInt("instr_img", id);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_inst, container, false);

        imageView = (ImageView) view.findViewById(R.id.iv_ins);
        instr_img = getArguments().getInt("instr_img");

        // An id outside 0 to 3 leaves the image as the layout set it.
        switch (instr_img) {
            case 0:
                imageView.setImageResource(R.drawable.bass);
                break;

            case 1:

                imageView.setImageResource(R.drawable.sinte4);
                break;

            case 2:

                imageView.setImageResource(R.drawable.drum);
                break;

            case 3:

                imageView.setImageResource(R.drawable.sinte4);
                break;

        }
        return view;
    }

}

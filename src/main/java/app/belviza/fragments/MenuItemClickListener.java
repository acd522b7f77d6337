/*
 * The cast in onClick ties the constructor's fragment to the type: a MenuFragment for 0 and an
 * EditUserFragment for any other type, or the click throws. For the country picker, codes from the
 * database are filtered by flag, named, reduced to ASCII and sorted before the dialog opens. The
 * picked item goes to a PickerSelectListener.
 */
package app.belviza.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dataload.ResourceResolver;
import app.database.dao.DatabaseQueries;
import com.velmeren.belviza.R;

import app.belviza.account.EditUserFragment;
import app.belviza.account.PickerSelectListener;
import app.belviza.account.ItemLabelComparator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Type 0 opens the clubs menu from a MenuFragment; any other type opens the country picker for a
 * EditUserFragment.
 */
public final class MenuItemClickListener implements View.OnClickListener{
    public final Fragment fragment;
    public final int type;
    public MenuItemClickListener(Fragment fragment,int type_) {
        this.type=type_;this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type){
            case 0:
                MenuFragment menuFragment=(MenuFragment)this.fragment;
                menuFragment.listener.openMenu("CLUBS_MENU","");
                break;
            default:
                EditUserFragment userFragment= (EditUserFragment)this.fragment;
                // Clearing focus from the name field takes it out of editing before the dialog
                // opens over it.
                userFragment.nameLayout.getEditText().clearFocus();
                ArrayList<String> countries_ = DatabaseQueries.getCountries(userFragment.getContext());
                ArrayList<EditUserFragment.Item> countries = new ArrayList<>();
                for (String code_ : countries_) {
                    int flagD_ = ResourceResolver.flagDrawableIdIn(userFragment.getActivity(), code_);
                    // Skip countries without a flag
                    if (flagD_ == 0) continue;
                    String name_ = ResourceResolver.resolveString(userFragment.getContext(), code_.toUpperCase());
                    // NFD splits accented letters into a base letter plus a combining mark, and
                    // the regex then drops every non-ASCII character, so "Côte" becomes "Cote";
                    // this plain name is what each Item stores beside its code.
                    String normalizedName_ = Normalizer.normalize(name_, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                    EditUserFragment.Item cc = new EditUserFragment.Item(code_, normalizedName_);


                    countries.add(cc);
                }
                // Sorting happens after filtering, so only countries with a flag take part in the
                // order shown in the dialog.
                Collections.sort(countries, new ItemLabelComparator());
                EditUserFragment.showItemDialog(userFragment.getContext(),userFragment.getString(R.string.choose_country), countries, new PickerSelectListener(userFragment, 0));
                break;
        }

    }
}

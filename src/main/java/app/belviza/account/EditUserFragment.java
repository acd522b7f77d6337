/*
 * Shows the form for creating or updating a player's team name, country and club, and turns the
 * input into a User for the host activity. onCreate reads the User and edit mode from the
 * arguments. onCreateView copies the user's country and club into fields that updateIcons and
 * userFromInput read later. In create mode, leaving the name field runs checkName with
 * nameCheckCallback, which only changes the hint. checkName validates the length, answers from
 * ServerRequests.checkedNames when it can, and otherwise asks the server.
 */
package app.belviza.account;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.auth.ui.AppConfig;
import app.dataload.ResourceResolver;
import app.belviza.fragments.MenuItemClickListener;
import app.qod.ui.RankingClickListener;
import app.qod.ui.LeagueClickListener;
import app.belviza.account.SaveClickListener;
import app.util.ResourceUtils;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.server.ExistsCallback;
import com.velmeren.belviza.server.NameCheckErrorListener;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.google.android.material.textfield.TextInputLayout;

import text.TextFormat;

import java.util.ArrayList;
import java.util.HashMap;

public class EditUserFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public User user;
    /**
     * Set in onAttach to the host activity; NameCheckCallback reports the edited User through it.
     */
    public UserUpdateListener userListener;
    public TextInputLayout nameLayout;
    /**
     * country and clubId start from the user and are the values that updateIcons shows and
     * userFromInput puts into the new User.
     */
    public String country;
    /**
     * A value of 0 means no club, and updateIcons then shows the unknown flag without a lookup.
     */
    public int clubId;
    public String pendingValue;
    /**
     * True only when the arguments carry isEditing set to true; a missing key counts as create
     * mode.
     */
    public boolean editing;
    public ImageView countryIcon;
    public ImageView clubIcon;

    public interface UserUpdateListener
    {
        void onUserUpdated(User updateUser);
    }

    public interface ItemSelectListener
    {
        void onItemSelected(Item item);
    }

    /** The first team's form: nothing to edit yet, the user's fields are the starting values. */
    public static EditUserFragment newInstance(User user)
    {
        EditUserFragment fragment = new EditUserFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // The check gives a readable error naming the context instead of a ClassCastException from
        // the cast below.
        if(!(context instanceof UserUpdateListener))
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement UserUpdateListener"));

        this.userListener = (UserUpdateListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be built with newInstance or given
        // the same "user" key.
        this.user = (User) getArguments().getSerializable("user");
        this.editing = getArguments().getBoolean("isEditing", false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.edit_user_layout, container, false);
        this.nameLayout = view.findViewById(R.id.edit_input_nom);
        TextView title = view.findViewById(R.id.edit_titre);
        TextView subtitle = view.findViewById(R.id.edit_sous_titre);
        this.clubIcon = view.findViewById(R.id.edit_current_icon_club);
        this.countryIcon = view.findViewById(R.id.edit_current_icon_pays);
        View countryLayout = view.findViewById(R.id.edit_layout_pays);
        View clubLayout = view.findViewById(R.id.edit_layout_club);
        title.setText(this.editing ? R.string.update_team : R.string.create_team);
        title.setText(!this.editing ? R.string.create_team : R.string.update_team);

        this.nameLayout.setHint(getText(R.string.choose_your_name));
        this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));

        // Edit mode shows a warning subtitle and adds no focus or text listeners, so leaving the
        // name field there does not check the name.
        if(this.editing)
        {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(R.string.edit_modify_alert);
        }
        else
        {
            EditText editName = this.nameLayout.getEditText();
            editName.requestFocus();
            editName.setOnFocusChangeListener(new NameFocusListener(this));
            // Any edit resets the hint to the plain prompt in the accent colour, so an error or
            // availability message for older text does not linger.
            editName.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    EditUserFragment.this.nameLayout.setHint(EditUserFragment.this.getText(R.string.choose_your_name));
                    EditUserFragment.this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(EditUserFragment.this.getContext(), R.color.colorAccent));
                }

                public void afterTextChanged(Editable s) {

                }
            });
            InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editName, InputMethodManager.SHOW_IMPLICIT);
            subtitle.setVisibility(View.GONE);
        }

        // These copies must be set before updateIcons below, which reads them.
        this.country = this.user.p;
        this.clubId = this.user.c;
        EditText nameEdit = this.nameLayout.getEditText();
        // In create mode the text watcher is already attached, so this setText also resets the
        // hint.
        nameEdit.setText(TextFormat.format(this.user.n));
        countryLayout.setOnClickListener(new MenuItemClickListener(this, DEFAULT_INDEX + 1));
        clubLayout.setOnClickListener(new LeagueClickListener(this, DEFAULT_INDEX + 1));

        ImageButton closeEdit = view.findViewById(R.id.edit_close);
        closeEdit.setOnClickListener(new RankingClickListener(this, DEFAULT_INDEX + 1));
        Button save = view.findViewById(R.id.edit_user_save);
        save.setOnClickListener(new SaveClickListener(this, EditUserFragment.DEFAULT_INDEX + 1));
        updateIcons();
        return view;
    }

    public final void updateIcons()
    {
        this.countryIcon.setImageResource(ResourceResolver.flagDrawableId(this.getContext(), this.country));
        // For clubId 0 no lookup is made; otherwise the club's icon name is resolved, with the
        // unknown flag also handed to resolveDrawableId.
        this.clubIcon.setImageResource(this.clubId != 0 ?
                ResourceUtils.resolveDrawableId(R.drawable.flag_gd_unknown, this.getContext(), ResourceResolver.clubIconName(this.clubId)) :
                R.drawable.flag_gd_unknown);
    }

    /**
     * Used by the name field's focus listener; it only updates the hint and never saves.
     */
    public final ServerRequests.NameCheckListener nameCheckCallback = new ServerRequests.NameCheckListener() {
        @Override
        public void onNameChecked(String value, boolean exists)
        {
            // A reply can arrive after the fragment has left its activity, when getString and
            // getContext are not usable, so the reply is dropped.
            if(EditUserFragment.this.getActivity() == null)
            {
                return;
            }

            EditText nameText = EditUserFragment.this.nameLayout.getEditText();
            String name = nameText.getText().toString().trim();
            // Replies for text that has since changed are ignored: a check sent for "Rovers" is
            // skipped if the field now reads "Rover", while "rovers" still matches because the
            // comparison ignores case.
            if(value == null || !value.equalsIgnoreCase(name))
                return;

            if(exists)
            {
                EditUserFragment.this.nameLayout.setHint(String.format(EditUserFragment.this.getString(R.string.player_x_already_exists), name));
                EditUserFragment.this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(EditUserFragment.this.getContext(), R.color.colorError));
            }
            else
            {
                EditUserFragment.this.nameLayout.setHint(String.format(EditUserFragment.this.getString(R.string.name_x_is_available), name));
                EditUserFragment.this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(EditUserFragment.this.getContext(), R.color.colorAccent));
            }
        }

        @Override
        public void onNameCheckFailed()
        {

        }
    };


    /**
     * Reads the current field text rather than the original user, so the result reflects whatever
     * is typed when called; the id always comes from AppConfig.getUserId.
     */
    public static User userFromInput(EditUserFragment frag)
    {
        EditText nameText = frag.nameLayout.getEditText();
        String name = nameText.getText().toString().trim();
        return new User(AppConfig.getUserId(), name, frag.clubId, frag.country);
    }


    /**
     * A choice for showItemDialog: label is what the list shows, and the whole Item, key included,
     * goes back to the ItemSelectListener.
     */
    public static final class Item
    {
        public final String key;
        public final String label;

        public Item(String key, String label)
        {
            this.key = key;
            this.label = label;
        }
    }

    /**
     * Validates the trimmed name before any lookup, so the listener is called only for names of 5
     * to 20 characters. For example "Abc" (3) shows the minimum-length error, "Rovers" (6) goes on
     * to the lookup, and a 21-character name shows the maximum error.
     */
    public final void checkName(ServerRequests.NameCheckListener listener)
    {
        EditText nameText = this.nameLayout.getEditText();
        String name = nameText.getText().toString().trim();
        // An empty name restores the plain prompt rather than showing an error.
        if(name.length() == 0)
        {
            this.nameLayout.setHint(getText(R.string.choose_your_name));
            this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        }
        else if(name.length() < 5)
        {
            this.nameLayout.setHint(String.format(getString(R.string.your_name_must_more_n), 5));
            this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorError));
        }
        else if(name.length() > 20)
        {
            this.nameLayout.setHint(String.format(getString(R.string.your_name_must_have_n_max), 20));
            this.nameLayout.setHintTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorError));
        }
        else
        {
            Context context = this.getContext();
            String token = AppConfig.token;
            // a name already checked is answered from the cached result
            boolean contains = ServerRequests.checkedNames != null &&
                    ServerRequests.checkedNames.containsKey(name);
            // The cache key is the exact trimmed text, so a name typed in a different case is a
            // miss and goes to the server.
            if(contains)
            {
                if(listener != null)
                {
                    // Boolean.TRUE.equals treats a stored null the same as false, meaning the name
                    // is free.
                    boolean exists = Boolean.TRUE.equals(ServerRequests.checkedNames.get(name));
                    listener.onNameChecked(name, exists);
                }
            }
            else
            {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("nom", name);
                // The reply goes to ExistsCallback or NameCheckErrorListener, each given the
                // listener and the name that was sent.
                ServerRequests.fetchFromServer(context,
                        "https://203.0.113.10/belviza/users/check_nom_user.php",
                        params,
                                new ExistsCallback(listener, name),
                                new NameCheckErrorListener(listener, name),
                                "user name",
                                2500,
                                DEFAULT_INDEX + 1);
            }
        }
    }

    /**
     * Labels are laid out in the list's order, and ItemClickListener maps the tapped row back by
     * the same index, so items must not change while the dialog is open. An empty list gives a
     * dialog with only the title.
     */
    public static void showItemDialog(Context context, String title, ArrayList<Item> items, ItemSelectListener listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        CharSequence[] labels = new CharSequence[items.size()];
        int counter = 0;
        for(Item item : items)
        {
            labels[counter++] = item.label;
        }
        builder.setItems(labels, new ItemClickListener(listener, items));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

package com.elrivel.mixing.cakes;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's full-screen dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
}

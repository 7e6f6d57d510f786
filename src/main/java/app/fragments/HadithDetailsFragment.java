package app.fragments;

import androidx.fragment.app.Fragment;

public class HadithDetailsFragment extends Fragment {
}

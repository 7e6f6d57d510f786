package app.fragments;

import androidx.fragment.app.Fragment;

public class ChaptersListFragment extends Fragment {
}

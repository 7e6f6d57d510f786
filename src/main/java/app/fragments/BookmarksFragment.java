package app.fragments;

import androidx.fragment.app.Fragment;

public class BookmarksFragment extends Fragment {
}

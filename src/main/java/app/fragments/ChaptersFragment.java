package app.fragments;

import androidx.fragment.app.Fragment;

public class ChaptersFragment extends Fragment {
}

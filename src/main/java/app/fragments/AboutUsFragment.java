package app.fragments;

import androidx.fragment.app.Fragment;

public class AboutUsFragment extends Fragment {
}

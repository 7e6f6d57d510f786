package app.fragments;

import androidx.fragment.app.Fragment;

public class IntroductionFragment extends Fragment {
}

package com.quamerex.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerex.laborator.FlowerDatabase;
import com.quamerex.laborator.Sh_Flower;
import com.bumptech.glide.Glide;
import com.team.laborator.R;

import java.util.ArrayList;
import java.util.List;

public class FlowerListFragment extends Fragment {

    FlowerDatabase database;

    RecyclerView recyclerView;
    FlowerAdapter adapter;
    List<Sh_Flower> flowers;

    @Override
    public void onResume() {
        super.onResume();
        String s = getArguments().getString("FRG");
        if (s.equals("FAV")) {
            database.open();
            flowers.clear();
            for (Sh_Flower f : database.getFavorites())
                flowers.add(f);
            adapter.notifyDataSetChanged();
            database.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        recyclerView = (RecyclerView) inflater.inflate(
                R.layout.fragment_flowers_list, container, false);
        flowers = new ArrayList<>();
        database = new FlowerDatabase(getActivity());
        loadFlowers(recyclerView);
        return recyclerView;
    }

    private void loadFlowers(RecyclerView recyclerView) {

        database.open();
        String s = getArguments().getString("FRG");

        switch (s) {
            case "BLOOD":
                flowers = database.getFlowersBySubject("blood");
                break;
            case "URINE":
                flowers = database.getFlowersBySubject("urine");
                break;
            case "PREGNANCY":
                flowers = database.getFlowersBySubject("pregnancy");
                break;
            case "DIABETES":
                flowers = database.getFlowersBySubject("diabetes");
                break;
            case "CANCER":
                flowers = database.getFlowersBySubject("cancer");
                break;
            case "AIDS":
                flowers = database.getFlowersBySubject("aids");
                break;
            case "POP":
                flowers = database.getFlowersBySubject("pop");
                break;
            case "FAV":
                flowers = database.getFavorites();
                break;
        }

        database.close();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new FlowerAdapter(getActivity(), flowers);
        recyclerView.setAdapter(adapter);

    }

    public static class FlowerAdapter
            extends RecyclerView.Adapter {

        private int backgroundRes;
        private List<Sh_Flower> flowers;
        Context context;
        private final TypedValue backgroundValue = new TypedValue();

        public FlowerAdapter(Context context, List<Sh_Flower> items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundRes = backgroundValue.resourceId;

            this.flowers = items;
            this.context = context;
        }

        public static class FlowerViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final ImageView image;
            public final TextView title;
            public int flowerId;

            public FlowerViewHolder(View view) {
                super(view);

                itemView = view;
                image = (ImageView) view.findViewById(R.id.avatar);
                title = (TextView) view.findViewById(android.R.id.text1);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + title.getText();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FlowerViewHolder) holder, position);
        }

        public FlowerViewHolder createHolder(ViewGroup parent,
                                                             int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item, parent, false);
            view.setBackgroundResource(backgroundRes);
            return new FlowerViewHolder(view);
        }

        public void bindHolder(final FlowerViewHolder holder, int position) {
            holder.flowerId = flowers.get(position).getId();
            holder.title.setText(flowers.get(position).getTitle());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("flower_name", holder.flowerId);

                    context.startActivity(intent);
                }
            });

            int imageResId = context.getResources().getIdentifier(flowers.get(position).getImageName(), "drawable", context.getPackageName());
            Glide.with(holder.image.getContext())
                    .load(Integer.valueOf(imageResId))
                    .fitCenter()
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            return flowers.size();
        }
    }
}

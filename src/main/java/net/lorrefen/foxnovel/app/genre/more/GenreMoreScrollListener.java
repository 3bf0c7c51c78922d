package net.lorrefen.foxnovel.app.genre.more;

import androidx.recyclerview.widget.RecyclerView;

import com.elritix.data.search.SearchRepository;

import app.dispatch.DispatchingFunction;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import kotlin.Pair;

import net.lorrefen.foxnovel.app.download.FunctionConsumer;
import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import requests.SearchRequests;

/**
 * Loads the next page of genre search results, using the view model's genre, filter key and both
 * filters as they stand at scroll time.
 */
public final class GenreMoreScrollListener extends LoadMoreRecyclerViewScrollListener {

    public final GenreMoreFragment fragment;

    public GenreMoreScrollListener(GenreMoreFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        // The load flag and footer are set before the request is built.
        setIsLoadMore(true);
        fragment.getController().showLoadMore();
        GenreMoreViewModel viewModel = fragment.getViewModel();
        SearchRepository repository = viewModel.repository;
        int genreId = viewModel.genreId;
        Pair firstFilter = viewModel.firstFilter;
        // A null filter sends null for its value. Otherwise the pair's first element is sent.
        Integer firstValue = firstFilter != null ? (Integer) firstFilter.getFirst() : null;
        Pair secondFilter = viewModel.secondFilter;
        Integer secondValue = secondFilter != null ? (Integer) secondFilter.getFirst() : null;
        io.reactivex.internal.operators.single.f request =
                SearchRequests.searchBooks(repository, genreId, viewModel.filterKey, null, firstValue, secondValue);
        GenreMoreViewModel$requestMoreResult$searchBook$1 mapper = GenreMoreViewModel$requestMoreResult$searchBook$1.INSTANCE;
        FunctionConsumer mapFunction = new FunctionConsumer(20, mapper);
        io.reactivex.internal.operators.single.f mapped = new io.reactivex.internal.operators.single.f(request, mapFunction, 2);
        DispatchingFunction errorFunction = new DispatchingFunction(19);
        // On error, the chain emits errorFunction's result instead of failing, so the result
        // consumer still runs.
        SingleOnErrorReturn withFallback = new SingleOnErrorReturn(mapped, errorFunction, null);
        GenreMoreViewModel$requestMoreResult$searchBook$3 onResult = new GenreMoreViewModel$requestMoreResult$searchBook$3(viewModel);
        FunctionConsumer resultConsumer = new FunctionConsumer(21, onResult);
        Disposable disposable = new io.reactivex.internal.operators.single.e_2(withFallback, resultConsumer, 1).subscribe();
        // Cancelling the view model's disposables also cancels this request.
        viewModel.disposables.add(disposable);
    }
}

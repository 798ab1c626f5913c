/*
 * Draws a list of buckets as cards, with a header inserted wherever the sort key changes between
 * neighbouring buckets. Headers come from two helpers that switch on the same SortOption:
 * isSectionStart decides where a header goes and sectionLabel supplies its text. The list is not
 * sorted here, so headers only mark changes between adjacent items. The card style follows
 * ViewMode. At most one native ad is placed into the list.
 */
package dashboard.buckets.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ads.EvleniaNativeAd
import app.logging.DateFormatter
import app.logging.formatMillis
import app.logging.isSameDate
import app.logging.toDate2
import app.ui.bucket.CompactBucketCard
import app.ui.bucket.BigBucketCard
import app.ui.bucket.BucketGridCard
import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.ViewMode
import resources.StringRes

/**
 * Scrolling and padding live in the default modifier, so a caller passing its own modifier must
 * add verticalScroll itself or the column will not scroll.
 */
@Composable
fun BucketsList (
    modifier: Modifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
    mode: ViewMode = ViewMode.NORMAL,
    buckets: List<Bucket>,
    sortOption: SortOption,
    nativeAd: NativeAd? = null,
    emptyContent: @Composable () -> Unit = {},
    onBucketClick: (Bucket) -> Unit = {}
) {
    // With no buckets, emptyContent is shown on its own and the modifier's padding and scroll are
    // not applied to it.
    if(buckets.isEmpty()) {
        emptyContent()
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            buckets.forEachIndexed { index, bucket ->
                if(isSectionStart(index, buckets, sortOption)){
                    // LocalContext.current is read here in composable scope because sectionLabel
                    // is a plain function that needs a Context for getString.
                    Text(
                        text = sectionLabel(LocalContext.current, bucket, sortOption),
                        modifier = Modifier.padding(vertical = 8.dp),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                when(mode) {
                    ViewMode.SIMPLE -> CompactBucketCard(
                        modifier = Modifier.fillMaxWidth(),
                        bucket = bucket,
                        onClick = onBucketClick,
                    )
                    ViewMode.NORMAL -> BucketGridCard(bucket = bucket, onClick = onBucketClick)
                    ViewMode.BIG -> BigBucketCard(bucket = bucket, onBucketClick = onBucketClick)
                }

                // A 16dp gap follows every card, including the last, before any ad or bottom
                // space.
                Spacer(modifier = Modifier.height(16.dp))

                if(nativeAd != null) {
                    // This places exactly one ad. With a single bucket it goes after that bucket
                    // (index 0 equals size - 1). With two or more buckets it goes after the second
                    // one: for 5 buckets it follows index 1.
                    if((buckets.size < 2 && index == buckets.size - 1) || index == 1){
                        EvleniaNativeAd(
                            modifier = Modifier.fillMaxWidth(),
                            variant = 1,
                            ad = nativeAd
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }

                // extra bottom space after the last bucket
                if(index == (buckets.size - 1)){
                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        }
    }

}

private fun sectionLabel(context: Context, bucket: Bucket, option: SortOption): String =
    when(option) {
        SortOption.SORT_BY_CREATED_DATE -> bucket.createdDate.formatMillis("MMM, yyyy")
        SortOption.SORT_BY_MODIFIED_DATE -> bucket.modifiedDate.formatMillis("MMM, yyyy")
        SortOption.SORT_BY_TARGET_DATE -> bucket.targetDate.formatMillis("MMM, yyyy")
        SortOption.SORT_BY_ACHIEVED_DATE -> bucket.achievedDate.formatMillis("MMM, yyyy")
        // A bucket with a date gets a month-year label. One without a date falls back to an
        // achieved or not-achieved text based on isAchieved.
        SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE -> {
            bucket.date?.let { DateFormatter.format2(it, "MMM, yyyy") }
                ?: if(bucket.isAchieved)
                    context.getString(StringRes.achievedWithoutDate)
                else context.getString(StringRes.notAchievedWithoutDate)
        }
        // A null category, or a null uuid on both sides in isSectionStart, groups into the
        // uncategorized section.
        SortOption.SORT_BY_CATEGORY-> bucket.category?.title ?: Category.UNCATEGORIZED.title
        SortOption.SORT_BY_TITLE -> bucket.title.first().uppercase()
        // Never shown, because isSectionStart always returns false for custom order.
        SortOption.SORT_CUSTOM -> ""
    }

// A new section starts where the sort key differs from the previous bucket's.
private fun isSectionStart(index: Int, list: List<Bucket>, option: SortOption): Boolean =
    if(index == 0 && option != SortOption.SORT_CUSTOM) true
    else when(option) {
        // The first-item shortcut above guarantees index is at least 1 in every branch that reads
        // list[index - 1].
        SortOption.SORT_BY_CREATED_DATE -> {
            !isSameDate(
                date1 = list[index - 1].createdDate.toDate2(),
                date2 = list[index].createdDate.toDate2()
            )
        }
        SortOption.SORT_BY_MODIFIED_DATE -> {
            !isSameDate(
                date1 = list[index - 1].modifiedDate.toDate2(),
                date2 = list[index].modifiedDate.toDate2()
            )
        }
        SortOption.SORT_BY_TARGET_DATE -> {
            !isSameDate(
                date1 = list[index - 1].targetDate.toDate2(),
                date2 = list[index].targetDate.toDate2()
            )
        }
        SortOption.SORT_BY_ACHIEVED_DATE -> {
            !isSameDate(
                date1 = list[index - 1].achievedDate.toDate2(),
                date2 = list[index].achievedDate.toDate2()
            )
        }
        // bucket.date is compared directly, the same value that sectionLabel formats for this
        // option.
        SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE -> {
            !isSameDate(
                date1 = list[index - 1].date,
                date2 = list[index].date
            )
        }
        SortOption.SORT_BY_CATEGORY -> list[index - 1].category?.uuid != list[index].category?.uuid
        SortOption.SORT_BY_TITLE -> list[index - 1].title.first() != list[index].title.first()
        // Custom order never starts a section, even at index 0, which is why the shortcut excludes
        // it. That also keeps this branch from reading list[-1].
        SortOption.SORT_CUSTOM -> false
    }

package app.category

import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CustomListMembersUseCase(
    private val customListRepository: CustomListRepository,
    private val bucketRepository: BucketRepository,
    private val userRepository: UserRepository
) : MembersSource {

    /**
     * Each distinct list emission cancels the previous inner stream under
     * flatMapLatest, so item and bucket updates follow the list they belong to. Each combined
     * result is then enriched with its members keyed by id.
     */
    override fun membersOf(uuid: String): Flow<ElnoRen> =
        customListRepository.observeList(uuid)
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { list ->
                customListRepository.observeListItems(uuid)
                    .flatMapLatest { items -> bucketRepository.observeBucketsFiltered(items) }
                    .map { buckets -> ElnoRen(list, buckets) }
            }
            .flatMapLatest { details ->
                userRepository.observeUsersById(details.customList.users)
                    .map { users -> details.copy(users = users.associateBy { it.id }) }
            }
            .flowOn(Dispatchers.IO)
}

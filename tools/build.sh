#!/usr/bin/env bash
# One command from a clean checkout:  tools/build.sh [maven goals...]   (default: test)
# Needs: JDK 17, Maven, python3, and Debian's aapt + android-framework-res.
set -euo pipefail
cd "$(dirname "$0")/.."
for p in aapt python3 mvn java; do command -v $p >/dev/null || { echo "missing: $p" >&2; exit 1; }; done
[ -f /usr/share/android-framework-res/framework-res.apk ] || { echo "missing: apt-get install android-framework-res" >&2; exit 1; }
# jar stand-ins for AARs that Google POMs name without <type>aar</type>
python3 tools/android_deps.py jars pom.xml
exec mvn -B "${@:-test}"

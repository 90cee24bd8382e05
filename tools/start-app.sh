#!/usr/bin/env bash
# Starts the app in its host: the search service stand-in on localhost:8765, then the launcher
# intent under Robolectric (splash screen, then main screen); prints the path of a PNG of the
# main screen.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/search/formulasearch/SearchService.java 8765 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
echo "Main screen: $PWD/target/start/main-screen.png"
